/*
 * Holds one int switch value, required by the only constructor, with a setter that returns this.
 * No range is enforced, so any int is accepted.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class MsgSwitch extends HuaMiaoModel {
    private int receiveMessageSwitch;

    public MsgSwitch(int receiveMessageSwitch) {
        this.receiveMessageSwitch = receiveMessageSwitch;
    }

    public int getReceiveMessageSwitch() {
        return receiveMessageSwitch;
    }

    public MsgSwitch setReceiveMessageSwitch(int receiveMessageSwitch) {
        this.receiveMessageSwitch = receiveMessageSwitch;
        return this;
    }
}
