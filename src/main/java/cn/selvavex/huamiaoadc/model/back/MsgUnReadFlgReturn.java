/*
 * Unread flag for the message centre.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 消息中心是否有未读消息, unread 1 表示有
 */
public class MsgUnReadFlgReturn {
    /**
     * An int defaults to 0, so a missing field reads as no unread messages.
     */
    private int unread;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
