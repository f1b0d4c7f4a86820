/*
 * One cart entry pairing an agentID with a points string. It does not extend HuaMiaoModel and
 * serves as the element type of AddShoppingCar's list.
 */
package cn.selvavex.huamiaoadc.model.body;

public class CartJsonItem {
    private String agentID;
    private String points;

    public CartJsonItem() {
    }

    public CartJsonItem(String agentID, String points) {
        this.agentID = agentID;
        this.points = points;
    }

    public String getAgentID() {
        return agentID;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
