/*
 * Result of uploading the push RegId.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 上传 RegId 的返回, resultCode 1000 表示成功
 */
public class UpdateRegIdReturn {
    /**
     * An int defaults to 0, so a reply without resultCode reads as not successful.
     */
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
