/*
 * Holds a list of messages together with an int readFlagList value; the setters return this for
 * chaining.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class MsgCenterReturn {

    private int readFlagList;

    private List<Message> list;

    /**
     * Leaves list null, so setList must run before toString.
     */
    public MsgCenterReturn() {

    }

    public MsgCenterReturn(int readFlagList, List<Message> list) {
        this.readFlagList = readFlagList;
        this.list = list;
    }

    public int getReadFlagList() {
        return readFlagList;
    }

    public MsgCenterReturn setReadFlagList(int readFlagList) {
        this.readFlagList = readFlagList;
        return this;
    }

    public List<Message> getList() {
        return list;
    }

    public MsgCenterReturn setList(List<Message> list) {
        this.list = list;
        return this;
    }

    @Override
    public String toString() {
        // Calls list.toString() directly, so it throws NullPointerException when list is null.
        return "MsgCenterReturn{" +
                "readFlagList=" + readFlagList +
                ", list=" + list.toString() +
                '}';
    }
}
