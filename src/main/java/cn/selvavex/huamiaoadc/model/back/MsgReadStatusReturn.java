/*
 * Wraps a single msg string; setMsg returns this so it can be chained.
 */
package cn.selvavex.huamiaoadc.model.back;

public class MsgReadStatusReturn {

    String msg;

    public String getMsg() {
        return msg;
    }

    public MsgReadStatusReturn setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
