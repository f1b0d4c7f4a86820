/*
 * User profile returned by the backend: id, username, mobile, whether a password is set, and the
 * message-receiving switch.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 用户基本信息. passwordSetFlag 和 receiveMessageSwitch 可能没有返回, 所以用包装类型
 */
public class Member {
    private Long id;
    private String username;
    private String mobile;
    /**
     * Boxed, so it has three states: true, false, or null when not returned. Unboxing it in if
     * (getPasswordSetFlag()) throws NullPointerException on null, so compare with Boolean.TRUE.
     */
    private Boolean passwordSetFlag;
    /**
     * Has the same null case as passwordSetFlag. Compare with equals rather than unboxing to int.
     */
    private Integer receiveMessageSwitch;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Boolean getPasswordSetFlag() {
        return passwordSetFlag;
    }

    public void setPasswordSetFlag(Boolean passwordSetFlag) {
        this.passwordSetFlag = passwordSetFlag;
    }

    public Integer getReceiveMessageSwitch() {
        return receiveMessageSwitch;
    }

    public void setReceiveMessageSwitch(Integer receiveMessageSwitch) {
        this.receiveMessageSwitch = receiveMessageSwitch;
    }

    @Override
    public String toString() {
        // Fields are printed unquoted, so a null field shows as the text null.
        return "Member{" +
                "id=" + id +
                ", username=" + username +
                ", mobile=" + mobile +
                ", passwordSetFlag=" + passwordSetFlag +
                ", receiveMessageSwitch=" + receiveMessageSwitch +
                '}';
    }
}
