package cn.selvavex.huamiaoadc.secret.adcutil.encrypt;

import com.orhanobut.logger.Logger;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding, 密钥是 key 的 UTF-8 字节 (AESPsdUtil.createCode 生成的 16 个字符即 AES-128).
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 加密 content 的 UTF-8 字节. A bad key throws IllegalStateException.
     */
    public static byte[] encrypt(String content, String key) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encrypt failed: " + e.getMessage(), e);
        }
    }

    /**
     * 解密. On a wrong key or damaged data the failure is logged and an empty array is returned,
     * which the caller treats as "decryption failed".
     */
    public static byte[] decrypt(byte[] data, String key) {
        try {
            return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
        } catch (GeneralSecurityException e) {
            Logger.e("AES解密失败 -> %s", e.getMessage());
            return new byte[0];
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
        return cipher;
    }
}
