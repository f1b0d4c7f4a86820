/*
 * Update check that sends the local version name in an AppUpdate body and maps the reply content
 * to AppUpdateReturn.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.AppUpdateReturn;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.AppUpdate;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 检查更新请求
 */

public abstract class AppUpdateRequest extends HuaMiaoBasicSecretRequest<AppUpdateReturn> {

    /**
     * @param localAppVersionName 本地的版本信息
     */
    public AppUpdateRequest(String localAppVersionName) {
        // The first AppUpdate argument is a fixed "2"; only the version name varies per call.
        super(new AppUpdate("2", localAppVersionName), AppUpdateReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // Only the code is set here; unlike the other secret requests in these files, no tlkey is
        // added.
        return huaMiaoModel
                .setCode(getCode());
    }

    @Override
    public String getCode() {
        return IStatic.app_update_code;
    }

    @Override
    protected AppUpdateReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // Null is returned when the content is missing or cannot be mapped, after the error is
        // logged.
        AppUpdateReturn aur = null;
        try {
            JSONObject appUpdateObj = miaoResponse.getReturnContent();
            aur = JSON.parseObject(appUpdateObj.toJSONString(), AppUpdateReturn.class);
        } catch (Exception e) {
            Logger.e("app检查更新,解析returnContent时异常 -> %s", e.getMessage());
            e.printStackTrace();
        }
        return aur;
    }
}
