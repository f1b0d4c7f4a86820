/*
 * Converts bytes to lowercase hexadecimal, two characters per byte, and converts back, throwing
 * DecoderException on an odd length or a non-hex character. The static encodeHexString and
 * decodeHex do the work. The encoder and decoder interface methods only convert between byte[],
 * char[] and String and hand off to them.
 */
package cn.selvavex.huamiaoadc.secret.apache_codec.binary;

import cn.selvavex.huamiaoadc.secret.apache_codec.BinaryDecoder;
import cn.selvavex.huamiaoadc.secret.apache_codec.BinaryEncoder;
import cn.selvavex.huamiaoadc.secret.apache_codec.DecoderException;
import cn.selvavex.huamiaoadc.secret.apache_codec.EncoderException;

import java.nio.charset.Charset;

/**
 * 16进制编解码: 每个字节两个小写字符, 例如 {0x1f, (byte) 0xa0} -> "1fa0".
 */
public class Hex implements BinaryEncoder, BinaryDecoder {
    /**
     * Used for the hex text itself, which holds only ASCII characters.
     */
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask removes sign extension: byte 0xa0 is -96, -96 >> 4 is -6, and the low four
            // bits of -6 are 0xa, which gives 'a'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * 大小写都可以解码. 长度为奇数或含有非16进制字符时抛出 DecoderException.
     */
    public static byte[] decodeHex(char[] data) throws DecoderException {
        // Checked before allocating; for example "abc" fails here with length 3.
        if ((data.length & 1) != 0) {
            throw new DecoderException("Odd number of hex characters: " + data.length);
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            // The first character becomes the high four bits: "1f" gives 1 << 4 | 15 = 31.
            out[i] = (byte) ((toDigit(data[2 * i]) << 4) | toDigit(data[2 * i + 1]));
        }
        return out;
    }

    private static int toDigit(char ch) throws DecoderException {
        // Character.digit accepts a to f in either case and returns -1 for other characters, which
        // becomes the exception below.
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new DecoderException("Illegal hex character " + ch);
        }
        return digit;
    }

    @Override
    public byte[] encode(byte[] source) {
        return encodeHexString(source).getBytes(ASCII);
    }

    @Override
    public Object encode(Object source) throws EncoderException {
        if (source instanceof byte[]) {
            // This Object overload returns char[], not byte[] like the byte[] overload above.
            return encodeHexString((byte[]) source).toCharArray();
        }
        if (source instanceof String) {
            // Strings are turned into UTF-8 bytes first, so "é" becomes two bytes and four hex
            // characters.
            return encodeHexString(((String) source).getBytes(Charset.forName("UTF-8"))).toCharArray();
        }
        throw new EncoderException("Hex can only encode byte[] or String");
    }

    @Override
    public byte[] decode(byte[] source) throws DecoderException {
        // The input is read as ASCII; a non-ASCII byte turns into a replacement character, which
        // then fails toDigit.
        return decodeHex(new String(source, ASCII).toCharArray());
    }

    @Override
    public Object decode(Object source) throws DecoderException {
        if (source instanceof String) {
            return decodeHex(((String) source).toCharArray());
        }
        if (source instanceof char[]) {
            return decodeHex((char[]) source);
        }
        if (source instanceof byte[]) {
            // byte[] goes through the ASCII path of decode(byte[]).
            return decode((byte[]) source);
        }
        throw new DecoderException("Hex can only decode String, char[] or byte[]");
    }
}
