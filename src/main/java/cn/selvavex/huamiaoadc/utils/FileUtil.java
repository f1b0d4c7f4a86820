/*
 * Both public methods read the whole file into memory through readAll. Each turns any read error
 * into a logged, empty result instead of an exception, so callers cannot tell an unreadable file
 * from an empty one. md5 hashes those bytes and hex-encodes the 16-byte digest.
 */
package cn.selvavex.huamiaoadc.utils;

import com.orhanobut.logger.Logger;

import cn.selvavex.huamiaoadc.secret.apache_codec.binary.Hex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 上传广告图片时读取文件
 */
public class FileUtil {

    /**
     * 文件 -> byte[]. A file that cannot be read gives an empty array.
     */
    public static byte[] file2Byte(String filePath) {
        try {
            // A missing path fails inside FileInputStream with FileNotFoundException, an
            // IOException, and is caught here.
            return readAll(new File(filePath));
        } catch (IOException e) {
            Logger.e("读取文件失败 %s -> %s", filePath, e.getMessage());
            return new byte[0];
        }
    }

    /**
     * 文件内容的 MD5, 32 位小写 16 进制. A file that cannot be read gives "".
     */
    public static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return Hex.encodeHexString(digest.digest(readAll(file)));
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.e("计算MD5失败 %s -> %s", file, e.getMessage());
            return "";
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        // The finally closes the stream on success and on a read error alike.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file; each pass copies only the len bytes just read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
