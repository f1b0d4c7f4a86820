/*
 * Request body carrying only memberId, shared by logout and the balance query.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 只携带 memberId 的上行数据(退出登录, 余额查询)
 */
public class LoginOut extends HuaMiaoModel {
    private String memberId;

    public LoginOut() {
    }

    /**
     * memberId is a string, so a numeric member id must be converted by the caller.
     */
    public LoginOut(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
