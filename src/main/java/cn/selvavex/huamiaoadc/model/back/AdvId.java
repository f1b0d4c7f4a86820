/*
 * Wraps a single Long id, which stays null until setAdvId runs.
 */
package cn.selvavex.huamiaoadc.model.back;

public class AdvId {

    /** 广告主id */
    private Long advId;

    public Long getAdvId() {
        return advId;
    }

    public void setAdvId(Long advId) {
        this.advId = advId;
    }

}
