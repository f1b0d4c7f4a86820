/*
 * Carries what a login returns, with the user, balance and custom info left generic so each caller
 * picks their types. toString puts every field on its own labelled line through String.format.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 *
 * @param <M> 用户基本信息
 * @param <A> 用户余额信息
 * @param <C> 用户的自定义信息
 */
public class LoginReturn<M, A, C> {

    /**
     * Any of these may be null and prints as "null".
     */
    private M member;
    private A account;
    private C customInfo;
    private String tlkey;
    /**
     * Integer rather than int, so an absent count stays null instead of 0.
     */
    private Integer cartTotalNum; // 购物车数量
    private Integer unread; // 未读消息提醒的枚举值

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
     * Returns the raw LoginReturn type, so chaining from here drops the M, A and C type arguments,
     * and assigning the result back to a parameterized variable is unchecked.
     */
    public LoginReturn setCartTotalNum(Integer cartTotalNum) {
        this.cartTotalNum = cartTotalNum;
        return this;
    }

    public Integer getUnread() {
        return unread;
    }

    public LoginReturn setUnread(Integer unread) {
        this.unread = unread;
        return this;
    }

    @Override
    public String toString() {
        return String.format("member:%s\naccount:%s\ncustomInfo:%s\ntlkey:%s\n" +
                "cartTotalNum:%s\n" + "unread:%s" , member, account,
                customInfo, tlkey, cartTotalNum, unread);
    }
}
