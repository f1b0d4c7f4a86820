/*
 * Holds a member id with an old and a new password, all as plain strings, and offers setters that
 * return this for chaining.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class ChangePwd extends HuaMiaoModel {
    /**
     * These fields have package access, so classes in this package can read or write them
     * directly, bypassing the setters.
     */
    String memberId;
    String oldPwd;
    String newPwd;

    public ChangePwd() {
    }

    public ChangePwd(String memberId, String oldPwd, String newPwd) {
        this.memberId = memberId;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    public String getMemberId() {
        return memberId;
    }

    public ChangePwd setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public ChangePwd setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
        return this;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public ChangePwd setNewPwd(String newPwd) {
        this.newPwd = newPwd;
        return this;
    }
}
