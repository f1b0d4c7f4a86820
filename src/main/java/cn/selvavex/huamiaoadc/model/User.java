/*
 * A deprecated holder for the current user's enabled balance, member id, tlkey and username, with
 * plain getters and setters and no other logic.
 */
package cn.selvavex.huamiaoadc.model;

/**
 * ▶describe: (保存现存用户所有信息的对象)
 */
@Deprecated
public class User {
    /**
     * The balance is kept as a String, while the member id is a Long.
     */
    private String enabledBalance;
    private Long memberId;
    private String tlkey;
    private String username;
    public String getEnabledBalance() {
        return enabledBalance;
    }

    public void setEnabledBalance(String enabledBalance) {
        this.enabledBalance = enabledBalance;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getTlkey() {
        return tlkey;
    }

    public void setTlkey(String tlkey) {
        this.tlkey = tlkey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
