/*
 * Codec backed by android.util.Base64. The static helpers do the work, and the BinaryEncoder and
 * BinaryDecoder instance methods route through them.
 */
package cn.selvavex.huamiaoadc.secret.apache_codec.binary;

import cn.selvavex.huamiaoadc.secret.apache_codec.BinaryDecoder;
import cn.selvavex.huamiaoadc.secret.apache_codec.BinaryEncoder;
import cn.selvavex.huamiaoadc.secret.apache_codec.DecoderException;
import cn.selvavex.huamiaoadc.secret.apache_codec.EncoderException;

import java.nio.charset.Charset;

/**
 * 标准 Base64 (RFC 4648, 带 '=' 补位, 不换行), on android.util.Base64 as LoginRequest uses it.
 */
public class Base64 implements BinaryEncoder, BinaryDecoder {
    private static final Charset ASCII = Charset.forName("US-ASCII");

    public static String encodeBase64String(byte[] data) {
        // NO_WRAP keeps the output on one line, so three bytes become four characters with no
        // trailing newline.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String data) throws DecoderException {
        try {
            // DEFAULT accepts input that contains line breaks. Bad input makes android decode
            // throw IllegalArgumentException, which is rethrown as the checked DecoderException
            // keeping only its message.
            return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new DecoderException(e.getMessage());
        }
    }

    @Override
    public byte[] encode(byte[] source) {
        // Every Base64 character is ASCII, so the encoded text converts to bytes without loss.
        return encodeBase64String(source).getBytes(ASCII);
    }

    @Override
    public Object encode(Object source) throws EncoderException {
        // A null source also fails instanceof, so null gets this EncoderException.
        if (!(source instanceof byte[])) {
            throw new EncoderException("Base64 can only encode byte[]");
        }
        return encode((byte[]) source);
    }

    @Override
    public byte[] decode(byte[] source) throws DecoderException {
        // Reads the bytes as ASCII text before decoding them.
        return decodeBase64(new String(source, ASCII));
    }

    @Override
    public Object decode(Object source) throws DecoderException {
        if (source instanceof byte[]) {
            return decode((byte[]) source);
        }
        if (source instanceof String) {
            return decodeBase64((String) source);
        }
        // Any other type, including null, ends up here.
        throw new DecoderException("Base64 can only decode byte[] or String");
    }
}
