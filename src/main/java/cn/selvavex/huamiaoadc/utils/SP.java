package cn.selvavex.huamiaoadc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selvavex.huamiaoadc.App;

/**
 * App 内唯一的 SharedPreferences 存储 (登录信息, 公钥, 筛选条件, 搜索记录等). The preferences are
 * looked up from App.getApp() on each call, so App.onCreate must have run first.
 */
public class SP {
    private static final String SP_NAME = "huamiaoadc_sp";

    private SP() {
    }

    private static class InstanceHolder {
        private static final SP instance = new SP();
    }

    public static SP getInstance() {
        return InstanceHolder.instance;
    }

    private SharedPreferences sp() {
        return App.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /**
     * Returns defValue, which may be null, when the key is absent.
     */
    public Long getLong(String key, Long defValue) {
        SharedPreferences sp = sp();
        return sp.contains(key) ? Long.valueOf(sp.getLong(key, 0L)) : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * A null value removes the key, so getLong then returns its default.
     */
    public void putLong(String key, Long value) {
        if (value == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putLong(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * 清空全部数据, 写入成功时返回 true
     */
    public boolean clearAllData() {
        return sp().edit().clear().commit();
    }
}
