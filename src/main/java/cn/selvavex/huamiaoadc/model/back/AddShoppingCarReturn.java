/*
 * Carries the cart's total item count; as an int it reads 0 when never set.
 */
package cn.selvavex.huamiaoadc.model.back;

public class AddShoppingCarReturn {

    private int cartTotalNum;

    public int getCartTotalNum() {
        return cartTotalNum;
    }

    public void setCartTotalNum(int cartTotalNum) {
        this.cartTotalNum = cartTotalNum;
    }

    @Override
    public String toString() {
        return "AddShoppingCarReturn{" +
                "cartTotalNum=" + cartTotalNum +
                '}';
    }
}
