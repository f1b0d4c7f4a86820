/*
 * Pairs a member id with agent ids, using plain void setters.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class DelShoppingCar extends HuaMiaoModel {
    /**
     * A single string rather than a list, so the separator or format for several ids is left to
     * whoever builds it; nothing here splits or checks it.
     */
    private String agentIds;
    private String memberId;

    public DelShoppingCar() {
    }

    public DelShoppingCar(String agentIds, String memberId) {
        this.agentIds = agentIds;
        this.memberId = memberId;
    }

    public String getAgentIds() {
        return agentIds;
    }

    public void setAgentIds(String agentIds) {
        this.agentIds = agentIds;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
