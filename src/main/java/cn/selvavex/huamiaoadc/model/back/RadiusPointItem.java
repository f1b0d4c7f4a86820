/*
 * One channel found by a radius query.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 按半径查询到的一个渠道: 渠道 id 和它在半径内的点位 id (逗号分隔)
 */
public class RadiusPointItem {
    private Long id;
    /**
     * A single comma-separated string, so callers split it themselves and must handle null.
     */
    private String pointIds;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPointIds() {
        return pointIds;
    }

    public void setPointIds(String pointIds) {
        this.pointIds = pointIds;
    }
}
