/*
 * Holds seven strings for an order: member id, ad id, agent ids, point ids, a start and an end
 * date, and an amount. There is no no-argument constructor, so instances are built with all seven
 * values, which the void setters can later replace.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class UpdateOrder extends HuaMiaoModel {
    private String memberId;
    private String advId;
    /**
     * Agent ids and point ids are each held as one string, so any list format inside them is set
     * by the caller and not parsed here.
     */
    private String agentIds;
    private String pointIds;
    /**
     * Dates are kept as text, so nothing here checks their format or that the start comes before
     * the end.
     */
    private String startDate;
    private String endDate;
    private String preAmount;


    /**
     * All seven arguments are positional strings, so swapping startDate and endDate, or the two id
     * strings, compiles without error.
     */
    public UpdateOrder(String memberId, String advId, String agentIds, String pointIds, String startDate, String endDate, String preAmount) {
        this.memberId = memberId;
        this.advId = advId;
        this.agentIds = agentIds;
        this.pointIds = pointIds;
        this.startDate = startDate;
        this.endDate = endDate;
        this.preAmount = preAmount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getAgentIds() {
        return agentIds;
    }

    public void setAgentIds(String agentIds) {
        this.agentIds = agentIds;
    }

    public String getPointIds() {
        return pointIds;
    }

    public void setPointIds(String pointIds) {
        this.pointIds = pointIds;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(String preAmount) {
        this.preAmount = preAmount;
    }
}
