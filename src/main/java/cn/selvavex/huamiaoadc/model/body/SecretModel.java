/*
 * Pairs a key string with a content string. It does not extend HuaMiaoModel, and its setters
 * return this for chaining.
 */
package cn.selvavex.huamiaoadc.model.body;

public class SecretModel {
    String encryKey;
    String content;

    public SecretModel() {
    }

    public SecretModel(String encryKey, String content) {
        this.encryKey = encryKey;
        this.content = content;
    }

    public String getEncryKey() {
        return encryKey;
    }

    public SecretModel setEncryKey(String encryKey) {
        this.encryKey = encryKey;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SecretModel setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Writes both fields into the text exactly as stored, with null shown as null.
     */
    @Override
    public String toString() {
        return "SecretModel{" +
                "encryKey='" + encryKey + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
