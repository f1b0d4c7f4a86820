/*
 * Checked exception a decoder throws when its input cannot be decoded.
 */
package cn.selvavex.huamiaoadc.secret.apache_codec;

/**
 * 解码器解码失败时抛出, 例如输入不是合法的编码
 */
public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }
}
