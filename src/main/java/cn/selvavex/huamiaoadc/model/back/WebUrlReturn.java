/*
 * Carries a single string, leaveWordUrl, through a plain getter and setter; it is null until set.
 */
package cn.selvavex.huamiaoadc.model.back;

public class WebUrlReturn {

    private String leaveWordUrl;

    public String getLeaveWordUrl() {
        return leaveWordUrl;
    }

    public void setLeaveWordUrl(String leaveWordUrl) {
        this.leaveWordUrl = leaveWordUrl;
    }
}
