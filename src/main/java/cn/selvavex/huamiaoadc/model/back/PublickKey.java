/*
 * Carries the server public key string returned by the public-key call.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 公钥接口(11001)的返回内容: Base64 编码的 RSA 公钥
 */
public class PublickKey {
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
