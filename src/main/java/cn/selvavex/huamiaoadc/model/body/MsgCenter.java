/*
 * Wraps a single member id that the only constructor requires, with a setter that returns this.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class MsgCenter extends HuaMiaoModel {
    private String memberId;

    public MsgCenter(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public MsgCenter setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }
}
