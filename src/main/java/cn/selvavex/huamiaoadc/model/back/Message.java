/*
 * Holds one message sent to a member: its ids, title and content, link fields, the page to jump
 * to, read and send state, and creation and send times. It is a plain bean whose full constructor
 * sets all fifteen fields at once, and toString prints each of them.
 */
package cn.selvavex.huamiaoadc.model.back;

public class Message {

    /** 消息id */
    private Long id;

    /** 消息标题 */
    private String title;

    /** 消息发送对象 */
    private Long memberId;

    /** 用户行为 */
    private int actionType;

    /** 消息内容 */
    private String content;

    private int type;


    /** 创建时间 */
    private long createDate;

    /** 广告主或代理商id */
    private Long internalId;

    /** 是否有链接 */
    private int hasLink;

    /** 链接标题 */
    private String linkTitle;

    /** 链接地址 */
    private String linkHref;

    /** 跳转的页面枚举值 */
    private int templeteId;

    /** 是否已读 */
    private int readFlag;

    private int sendStatus;

    /** 发送时间 */
    private long sendDate;

    /**
     * Leaves the Long ids and all Strings null, and every int and long field 0.
     */
    public Message() {
    }

    /**
     * Arguments follow the field declaration order. Several neighbours share a type, such as
     * templeteId, readFlag and sendStatus (all ints) or linkTitle and linkHref (both Strings).
     * Passing two of them swapped still compiles and quietly stores each value in the other field.
     */
    public Message(Long id, String title, Long memberId, int actionType, String content, int type, long createDate,
                   Long internalId, int hasLink, String linkTitle, String linkHref, int templeteId, int readFlag,
                   int sendStatus, long sendDate) {
        this.id = id;
        this.title = title;
        this.memberId = memberId;
        this.actionType = actionType;
        this.content = content;
        this.type = type;
        this.createDate = createDate;
        this.internalId = internalId;
        this.hasLink = hasLink;
        this.linkTitle = linkTitle;
        this.linkHref = linkHref;
        this.templeteId = templeteId;
        this.readFlag = readFlag;
        this.sendStatus = sendStatus;
        this.sendDate = sendDate;
    }

    /**
     * internalId is a Long and may be null, so unboxing it into a long throws
     * NullPointerException.
     */
    public Long getInternalId() {
        return internalId;
    }

    public void setInternalId(Long internalId) {
        this.internalId = internalId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns a primitive long, so a message with no send time set reads 0 rather than null;
     * getCreateDate behaves the same way.
     */
    public long getSendDate() {
        return sendDate;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * hasLink is an int read alongside linkTitle and linkHref; this class does not tie them
     * together, so the link strings can be set whatever hasLink holds.
     */
    public int getHasLink() {
        return hasLink;
    }

    public void setHasLink(int hasLink) {
        this.hasLink = hasLink;
    }

    public String getLinkHref() {
        return linkHref;
    }

    public void setLinkHref(String linkHref) {
        this.linkHref = linkHref;
    }

    /**
     * readFlag is an int rather than a boolean, and this class attaches no meaning to its values.
     */
    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public int getTempleteId() {
        return templeteId;
    }

    public void setTempleteId(int templeteId) {
        this.templeteId = templeteId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Quotes the String fields, so a null title prints as title='null'.
     */
    @Override
    public String toString() {
        return "Message{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", memberId=" + memberId +
                ", actionType=" + actionType +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", createDate=" + createDate +
                ", internalId=" + internalId +
                ", hasLink=" + hasLink +
                ", linkTitle='" + linkTitle + '\'' +
                ", linkHref='" + linkHref + '\'' +
                ", templeteId=" + templeteId +
                ", readFlag=" + readFlag +
                ", sendStatus=" + sendStatus +
                ", sendDate=" + sendDate +
                '}';
    }

}
