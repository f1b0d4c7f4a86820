/*
 * Holds one ad's member id, title, template address and a list of picture items. Its setters
 * return the same instance, so several fields can be set in one chained expression. Neither the
 * constructors nor the setters check anything, so each value is stored as given, null included.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

import java.util.List;

public class AdContent extends HuaMiaoModel {
    private String memberId;
    /**
     * Stored by reference with no copy, so later changes the caller makes to that list show
     * through getDetail_content.
     */
    private List<PictureItem> detail_content;
    private String advInfoTitle;
    private String template_url;

    /**
     * Leaves every field null until the setters fill them.
     */
    public AdContent() {
    }

    public AdContent(String memberId, List<PictureItem> detail_content, String advInfoTitle, String template_url) {
        this.memberId = memberId;
        this.detail_content = detail_content;
        this.advInfoTitle = advInfoTitle;
        this.template_url = template_url;
    }

    public String getMemberId() {
        return memberId;
    }

    public AdContent setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public List<PictureItem> getDetail_content() {
        return detail_content;
    }

    public AdContent setDetail_content(List<PictureItem> detail_content) {
        this.detail_content = detail_content;
        return this;
    }

    public String getAdvInfoTitle() {
        return advInfoTitle;
    }

    public AdContent setAdvInfoTitle(String advInfoTitle) {
        this.advInfoTitle = advInfoTitle;
        return this;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public AdContent setTemplate_url(String template_url) {
        this.template_url = template_url;
        return this;
    }

    /**
     * The list is rendered through its own toString, so picture items appear however PictureItem
     * prints itself, and null fields print as null.
     */
    @Override
    public String toString() {
        return "AdContent{" +
                "memberId='" + memberId + '\'' +
                ", detail_content=" + detail_content +
                ", advInfoTitle='" + advInfoTitle + '\'' +
                ", template_url='" + template_url + '\'' +
                '}';
    }
}
