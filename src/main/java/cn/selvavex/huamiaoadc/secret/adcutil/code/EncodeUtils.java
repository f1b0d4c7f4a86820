package cn.selvavex.huamiaoadc.secret.adcutil.code;

import cn.selvavex.huamiaoadc.secret.apache_codec.DecoderException;
import cn.selvavex.huamiaoadc.secret.apache_codec.binary.Hex;

/**
 * 密文上下行时用的 16 进制编解码
 */
public class EncodeUtils {

    /**
     * byte[] -> 小写 16 进制字符串
     */
    public static String hexEncode(byte[] input) {
        return Hex.encodeHexString(input);
    }

    /**
     * 16 进制字符串 -> byte[]. Input that is null or not hex throws IllegalStateException, the
     * exception HuaMiaoBasicSecretRequest handles when a reply cannot be decrypted.
     */
    public static byte[] hexDecode(String input) {
        if (input == null) {
            throw new IllegalStateException("hexDecode: input is null");
        }
        try {
            return Hex.decodeHex(input.toCharArray());
        } catch (DecoderException e) {
            throw new IllegalStateException("hexDecode: " + e.getMessage(), e);
        }
    }
}
