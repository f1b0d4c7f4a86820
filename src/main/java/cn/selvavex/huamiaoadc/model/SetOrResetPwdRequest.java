/*
 * A deprecated request for setting or resetting a password, built on HuaMiaoRequest. The
 * constructor stores the passwords and member id, and getModel builds a SetOrResetPwd carrying the
 * interface code and the new password.
 */
package cn.selvavex.huamiaoadc.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.selvavex.huamiaoadc.model.body.SetOrResetPwd;
import cn.selvavex.huamiaoadc.module.HuaMiaoRequest;

/**
 * 设置或重置密码
 */
@Deprecated
public class SetOrResetPwdRequest extends HuaMiaoRequest<SetOrResetPwd> {

    String memberId;
    String newPwd;
    String oldPwd;

    /**
     * newPwd is marked non-null, while oldPwd and memberId may be null.
     */
    public SetOrResetPwdRequest(@NonNull String newPwd, @Nullable String oldPwd, @Nullable String memberId) {
        this.newPwd = newPwd;
        this.oldPwd = oldPwd;
        this.memberId = memberId;
    }

    @Override
    public String getCode() {
        return IStatic.change_pwd_code;
    }

    @Override
    public SetOrResetPwd getModel() {
        SetOrResetPwd model = new SetOrResetPwd();
        model.setCode(getCode());
        model.setNewPwd(newPwd);

        return model;
    }


}
