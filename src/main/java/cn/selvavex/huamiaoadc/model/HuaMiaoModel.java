/*
 * Base body for requests, holding the request code and tlkey. The setters return this, so
 * loadPluginParams overrides can chain setCode and setTlkey.
 */
package cn.selvavex.huamiaoadc.model;

/**
 * 华喵的实体类
 */

public class HuaMiaoModel {
    protected String code;
    protected String tlkey;

    public HuaMiaoModel() {
    }

    public HuaMiaoModel(String code, String tlkey) {
        this.code = code;
        this.tlkey = tlkey;
    }

    public String getCode() {
        return code;
    }

    public HuaMiaoModel setCode(String code) {
        this.code = code;
        return this;
    }

    public String getTlkey() {
        return tlkey;
    }

    public HuaMiaoModel setTlkey(String tlkey) {
        this.tlkey = tlkey;
        return this;
    }

    @Override
    public String toString() {
        // Both values are quoted; for example, code "A" with no tlkey prints code='A',
        // tlkey='null'.
        return "code=" + '\'' + code + '\'' +
                ", tlkey=" + '\'' + tlkey + '\'';
    }
}
