/*
 * Summarises a set of points: the total point count, the total price and a list of RadiusPointItem
 * entries. It has plain getters and setters and nothing checks that the totals agree with the
 * list.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class RadiusPointReturn {
    /** 总共点位数*/
    private int pointTotal;
    /** 点位总金额*/
    private int priceTotal;
    /** 渠道的集合*/
    private List<RadiusPointItem> agentInfo;

    public int getPointTotal() {
        return pointTotal;
    }

    public void setPointTotal(int pointTotal) {
        this.pointTotal = pointTotal;
    }

    /**
     * priceTotal is an int, so it holds whole units only and a fractional amount cannot be stored
     * without conversion.
     */
    public int getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(int priceTotal) {
        this.priceTotal = priceTotal;
    }

    public List<RadiusPointItem> getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(List<RadiusPointItem> agentInfo) {
        this.agentInfo = agentInfo;
    }

    @Override
    public String toString() {
        return "RadiusPointReturn{" +
                "pointTotal=" + pointTotal +
                ", priceTotal=" + priceTotal +
                ", agentInfo=" + agentInfo +
                '}';
    }
}
