/*
 * Generic plaintext reply envelope: return code, sign and signKeys, a message, and the typed
 * content T. A ReturnData's content decrypts to this shape.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 后台返回结构(明文)
 */
public class MiaoResponse<T> {

    private String returnCode;//返回码 code
    private String sign;//签名
    private String signKeys;
    /**
     * T is fixed by each caller's type argument. The envelope itself never checks returnCode, sign
     * or signKeys.
     */
    private T returnContent;
    private String msg;

    public String getSignKeys() {
        return signKeys;
    }

    public void setSignKeys(String signKeys) {
        this.signKeys = signKeys;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public T getReturnContent() {
        return returnContent;
    }

    public void setReturnContent(T returnContent) {
        this.returnContent = returnContent;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
