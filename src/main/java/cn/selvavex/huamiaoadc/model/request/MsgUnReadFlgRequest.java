/*
 * Unread-flag request built on HuaMiaoRequest rather than the secret base.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.body.MsgCenter;
import cn.selvavex.huamiaoadc.module.HuaMiaoRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

/**
 * 函数以及接口说明: 是否有未读消息请求
 */
public class MsgUnReadFlgRequest extends HuaMiaoRequest<MsgCenter> {
    @Override
    public String getCode() {
        return IStatic.msg_unread_flag_code;
    }

    @Override
    public MsgCenter getModel() {
        // A fresh MsgCenter is built on every call, so a changed member id, code or tlkey is
        // picked up each time.
        MsgCenter msgCenter = new MsgCenter(
                UsefulInfoGetter.getInstance().getmemeberId());
        msgCenter.setCode(getCode())
                .setTlkey(getTlkey());
        return msgCenter;
    }
}
