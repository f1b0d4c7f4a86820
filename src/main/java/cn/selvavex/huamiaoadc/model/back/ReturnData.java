/*
 * Ciphertext reply envelope with a return code, a message and the encrypted content.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 密文时的返回结构: returnCode 为 1000 时 content 是 AES 加密后 16 进制的 MiaoResponse json
 */
public class ReturnData {
    private String returnCode;
    private String msg;
    /**
     * Hex text. EncodeUtils.hexDecode throws IllegalStateException on null or non-hex input, while
     * AESUtils.decrypt returns an empty array on a wrong key, so a failed decryption can show up
     * in either way.
     */
    private String content;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // content is printed whole, so a long ciphertext makes this string long.
        return "ReturnData{" +
                "returnCode=" + returnCode +
                ", msg=" + msg +
                ", content=" + content +
                '}';
    }
}
