package cn.selvavex.huamiaoadc.secret.adcutil.encrypt;

import java.security.SecureRandom;

/**
 * 生成每次请求用的 AES 密钥
 */
public class AESPsdUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 16 个随机的字母或数字. Its UTF-8 bytes are the 128-bit AES key.
     */
    public static String createCode() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
