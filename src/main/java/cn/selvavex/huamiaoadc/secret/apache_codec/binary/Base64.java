package cn.selvavex.huamiaoadc.secret.apache_codec.binary;

import cn.selvavex.huamiaoadc.secret.apache_codec.BinaryDecoder;
import cn.selvavex.huamiaoadc.secret.apache_codec.BinaryEncoder;
import cn.selvavex.huamiaoadc.secret.apache_codec.DecoderException;
import cn.selvavex.huamiaoadc.secret.apache_codec.EncoderException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 标准 Base64 (RFC 4648, 带 '=' 补位, 不换行). Written here because java.util.Base64 needs API 26.
 */
public class Base64 implements BinaryEncoder, BinaryDecoder {
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encodeBase64String(byte[] data) {
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int n = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) n |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) n |= data[i + 2] & 0xff;
            sb.append(ALPHABET[(n >> 18) & 0x3f]).append(ALPHABET[(n >> 12) & 0x3f]);
            sb.append(i + 1 < data.length ? ALPHABET[(n >> 6) & 0x3f] : '=');
            sb.append(i + 2 < data.length ? ALPHABET[n & 0x3f] : '=');
        }
        return sb.toString();
    }

    /**
     * Whitespace is skipped and decoding stops at the first '='. Any other character outside the
     * alphabet throws DecoderException.
     */
    public static byte[] decodeBase64(String data) throws DecoderException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length() * 3 / 4);
        int n = 0;
        int count = 0;
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            int v = indexOf(c);
            if (v < 0) {
                throw new DecoderException("Illegal base64 character " + c);
            }
            n = (n << 6) | v;
            if (++count == 4) {
                out.write(n >> 16);
                out.write(n >> 8);
                out.write(n);
                n = 0;
                count = 0;
            }
        }
        if (count == 1) {
            throw new DecoderException("Truncated base64 input");
        }
        if (count == 2) {
            out.write(n >> 4);
        } else if (count == 3) {
            out.write(n >> 10);
            out.write(n >> 2);
        }
        return out.toByteArray();
    }

    private static int indexOf(char c) {
        if (c >= 'A' && c <= 'Z') return c - 'A';
        if (c >= 'a' && c <= 'z') return c - 'a' + 26;
        if (c >= '0' && c <= '9') return c - '0' + 52;
        if (c == '+') return 62;
        if (c == '/') return 63;
        return -1;
    }

    @Override
    public byte[] encode(byte[] source) {
        return encodeBase64String(source).getBytes(ASCII);
    }

    @Override
    public Object encode(Object source) throws EncoderException {
        if (!(source instanceof byte[])) {
            throw new EncoderException("Base64 can only encode byte[]");
        }
        return encode((byte[]) source);
    }

    @Override
    public byte[] decode(byte[] source) throws DecoderException {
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
        throw new DecoderException("Base64 can only decode byte[] or String");
    }
}
