/*
 * Balance query reply holding a status code, a failure message and the member account.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 余额查询的返回内容. code 为空表示成功, 否则 msg 是失败原因
 */
public class BalanceReturn {
    private String code;
    private String msg;
    /**
     * Check code before reading this, because in the failure case msg carries the result.
     */
    private Account memberAccount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Account getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(Account memberAccount) {
        this.memberAccount = memberAccount;
    }
}
