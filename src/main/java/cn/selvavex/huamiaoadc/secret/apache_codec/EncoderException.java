/*
 * Checked exception an encoder throws when it cannot encode its input.
 */
package cn.selvavex.huamiaoadc.secret.apache_codec;

/**
 * 编码器编码失败时抛出
 */
public class EncoderException extends Exception {

    public EncoderException(String message) {
        super(message);
    }
}
