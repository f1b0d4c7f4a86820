/*
 * One picture inside an ad detail: its template placeholder, hex content, MD5 and type.
 */
package cn.selvavex.huamiaoadc.model.body;

/**
 * 广告详情里的一张图片: 模板里的占位名, 16进制的图片内容, 图片的MD5, 图片类型
 */
public class PictureItem {
    private String key;
    /**
     * Hex text takes two characters per byte, so a 100 KB image becomes about 200 K characters.
     */
    private String content;
    /**
     * Stored as given. Nothing here computes it or checks it against content.
     */
    private String md5;
    private String type;

    public PictureItem() {
    }

    /**
     * Leaves key null. Use the four-argument form when the picture must fill a named placeholder.
     */
    public PictureItem(String content, String md5, String type) {
        this.content = content;
        this.md5 = md5;
        this.type = type;
    }

    public PictureItem(String key, String content, String md5, String type) {
        this.key = key;
        this.content = content;
        this.md5 = md5;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
