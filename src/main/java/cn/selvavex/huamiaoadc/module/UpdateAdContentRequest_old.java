/*
 * Reads an advertisement id out of a plain-text response. parseMiaoResponse first checks the
 * business return code, and only on the success code converts the content through JSON into AdvId.
 * Other codes go to the subclass's handleReturCodeIner and yield null.
 */
package cn.selvavex.huamiaoadc.module;

import cn.selvavex.huamiaoadc.model.back.AdvId;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

@Deprecated
public abstract class UpdateAdContentRequest_old extends HuaMiaoRequest {
    @Override
    public String getCode() {
        return null;
    }

    @Override
    public Object getModel() {
        return null;
    }

    public boolean judegReturnCodeIner(MiaoResponse huamiaoResponse) {
        boolean isNormal = true;
        String returnCode = huamiaoResponse.getReturnCode();
        String msg=huamiaoResponse.getMsg();
        // returnCode must be non-null, since equals is called on it. Any code other than
        // HttpCode.SUCCESS_1000 is logged and passed to handleReturCodeIner before false is
        // returned.
        if (!returnCode.equals(HttpCode.SUCCESS_1000)) {
            Logger.d("明文时的returnCode,非正常状态 returnCode -> %s  msg -> %s",returnCode,msg);
            handleReturCodeIner(huamiaoResponse);
            isNormal = false;
        }
        return isNormal;
    }

    public Long parseMiaoResponse(MiaoResponse miaoResponse) {
        // 内部处理 returnCode 1000的 回调,其他 回调给各自的extendRequest重载
        Long advId =null;
        if (judegReturnCodeIner(miaoResponse)) {
            Object obj =  miaoResponse.getReturnContent();
            // Round-trips the untyped content through a JSON string so fastjson can bind it to
            // AdvId.
            String jsonStr = JSON.toJSONString(obj);
            Logger.d("jsonStr -> %s",jsonStr);
            AdvId advId1 = JSON.parseObject(jsonStr, AdvId.class);
            advId = advId1.getAdvId();
        } else {
            Logger.e("内部业务码,非1000,请在handleReturnCodeIner()处理\n returnCode -> %s\nmsg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
        }
        return advId;
    }

    protected abstract void handleReturCodeIner(MiaoResponse miaoResponse);
}
