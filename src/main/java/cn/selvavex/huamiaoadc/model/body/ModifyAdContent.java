/*
 * Holds an edit to an existing ad: member id, ad id, picture items, title and a template path. It
 * matches AdContent plus an advId, but its setters return void. Its four-argument constructor
 * fixes the template path instead of taking one.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

import java.util.List;

public class ModifyAdContent extends HuaMiaoModel {
    private String memberId;
    private String advId;
    /**
     * Stored by reference with no copy, so changes to the caller's list remain visible through the
     * getter.
     */
    private List<PictureItem> detail_content;
    private String advInfoTitle;
    private String template_url;

    /**
     * Leaves template_url null, unlike the four-argument constructor, so set it explicitly when
     * using this form.
     */
    public ModifyAdContent() {
    }

    /**
     * There is no template argument: the path is preset to a fixed one-screen template and can
     * only be changed afterwards through setTemplate_url.
     */
    public ModifyAdContent(String memberId, String advId, List<PictureItem> detail_content, String advInfoTitle) {
        this.memberId = memberId;
        this.advId = advId;
        this.detail_content = detail_content;
        this.advInfoTitle = advInfoTitle;
        this.template_url = "/adv/template/oneScreen/index.html";
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public List<PictureItem> getDetail_content() {
        return detail_content;
    }

    public void setDetail_content(List<PictureItem> detail_content) {
        this.detail_content = detail_content;
    }

    public String getAdvInfoTitle() {
        return advInfoTitle;
    }

    public void setAdvInfoTitle(String advInfoTitle) {
        this.advInfoTitle = advInfoTitle;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    @Override
    public String toString() {
        return "ModifyAdContent{" +
                "memberId='" + memberId + '\'' +
                ", advId='" + advId + '\'' +
                ", detail_content=" + detail_content +
                ", advInfoTitle='" + advInfoTitle + '\'' +
                ", template_url='" + template_url + '\'' +
                '}';
    }
}
