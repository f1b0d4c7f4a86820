/*
 * Pairs a member id with a message id; both setters return this for chaining.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class MsgReadStatus extends HuaMiaoModel {
    private String memberId;
    /**
     * A boxed Long, so it may hold null, whereas a primitive long would default to zero.
     */
    private Long messageId;

    public MsgReadStatus(String memberId, Long messageId) {
        this.memberId = memberId;
        this.messageId = messageId;
    }

    public String getMemberId() {
        return memberId;
    }

    public MsgReadStatus setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public Long getMessageId() {
        return messageId;
    }

    public MsgReadStatus setMessageId(Long messageId) {
        this.messageId = messageId;
        return this;
    }
}
