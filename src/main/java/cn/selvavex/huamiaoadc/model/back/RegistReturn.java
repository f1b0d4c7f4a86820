/*
 * Bundles three parts whose types the caller picks through the type parameters M, A and C, plus
 * the string tlkey and a nullable cart count. Getters and setters pass values straight through.
 * Only setCartTotalNum returns this for chaining.
 */
package cn.selvavex.huamiaoadc.model.back;

public class RegistReturn<M,A,C> {
    private M member;
    private A account;
    private C customInfo;
    private String tlkey;

    /**
     * Boxed Integer, so it stays null until set instead of defaulting to 0.
     */
    private Integer cartTotalNum;

    public M getMember() {
        return member;
    }

    public void setMember(M member) {
        this.member = member;
    }

    public A getAccount() {
        return account;
    }

    public void setAccount(A account) {
        this.account = account;
    }

    public C getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(C customInfo) {
        this.customInfo = customInfo;
    }

    public String getTlkey() {
        return tlkey;
    }

    public void setTlkey(String tlkey) {
        this.tlkey = tlkey;
    }

    public Integer getCartTotalNum() {
        return cartTotalNum;
    }

    /**
     * Returns the same generic instance, so result.setCartTotalNum(2) yields result with its type
     * arguments kept and allows further calls in the chain.
     */
    public RegistReturn<M,A,C> setCartTotalNum(Integer cartTotalNum) {
        this.cartTotalNum = cartTotalNum;
        return this;
    }

    @Override
    public String toString() {
        // Any part may be null and prints as "null".
        return "RegistReturn{" +
                "member=" + member +
                ", account=" + account +
                ", customInfo=" + customInfo +
                ", tlkey='" + tlkey + '\'' +
                ", cartTotalNum=" + cartTotalNum +
                '}';
    }
}
