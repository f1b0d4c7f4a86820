package cn.selvavex.huamiaoadc.secret.adcutil.encrypt;

import cn.selvavex.huamiaoadc.secret.apache_codec.binary.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding 公钥加密. publicKey 是服务器公钥 X.509 编码的 Base64 (公钥接口返回, 存在 SP 里).
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * An empty or malformed key, or data longer than the key allows (117 bytes for 1024 bits),
     * throws.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decodeBase64(publicKey);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
