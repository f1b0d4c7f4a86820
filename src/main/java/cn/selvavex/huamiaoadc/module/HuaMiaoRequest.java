/*
 * Base for unencrypted requests: subclasses supply a request code and model, and the tlkey comes
 * from UsefulInfoGetter.
 */
package cn.selvavex.huamiaoadc.module;

import cn.selvavex.huamiaoadc.model.IStatic;

public abstract class HuaMiaoRequest<T> implements IStatic {
    public abstract String getCode();

    public abstract T getModel();

    public String getTlkey() {
        return UsefulInfoGetter.getInstance().getTlkey();
    }
}
