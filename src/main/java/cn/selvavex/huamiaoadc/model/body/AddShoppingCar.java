/*
 * Pairs a member id with a list of cart entries, each an agentID and points pair from
 * CartJsonItem; its setters return void rather than the instance.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

import java.util.List;

public class AddShoppingCar extends HuaMiaoModel {
    private String memberId;
    /**
     * Kept by reference with no copy or null check, so an empty or null list passes through
     * unchanged.
     */
    private List<CartJsonItem> cartJson;

    public AddShoppingCar() {
    }

    public AddShoppingCar(String memberId, List<CartJsonItem> cartJson) {
        this.memberId = memberId;
        this.cartJson = cartJson;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public List<CartJsonItem> getCartJson() {
        return cartJson;
    }

    public void setCartJson(List<CartJsonItem> cartJson) {
        this.cartJson = cartJson;
    }
}
