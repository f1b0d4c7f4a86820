package cn.selvavex.huamiaoadc.utils.update;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载服务: BaseMiaoActivity starts it and binds it. Each download runs on its own thread into the
 * app's external files dir (the internal files dir when there is none); the callers poll its
 * progress, 0 to 100, through the binder.
 */
public class Downloadservice extends Service {

    private final DownloadBinder downloadBinder = new DownloadBinder();
    private final AtomicLong lastDownloadId = new AtomicLong();
    /**
     * Progress per download id; -1 marks a failed download.
     */
    private final Map<Long, Integer> progressMap = new ConcurrentHashMap<>();
    private boolean installMode;

    @Override
    public IBinder onBind(Intent intent) {
        return downloadBinder;
    }

    public class DownloadBinder extends Binder {

        /**
         * @param installMode 下载完成后是否自动安装
         */
        public void setInstallMode(boolean installMode) {
            Downloadservice.this.installMode = installMode;
        }

        /**
         * Starts downloading apkUrl into a file named apkName and returns the id to poll.
         */
        public long startDownload(final String apkUrl, final String apkName) {
            final long downloadId = lastDownloadId.incrementAndGet();
            final boolean install = installMode;
            progressMap.put(downloadId, 0);
            new Thread(() -> download(downloadId, apkUrl, apkName, install), "Downloadservice-" + downloadId).start();
            return downloadId;
        }

        /**
         * 100 once the file is complete. Throws for a failed or unknown download, which ends the
         * caller's polling in its onError.
         */
        public int getProgress(long downloadId) {
            Integer progress = progressMap.get(downloadId);
            if (progress == null || progress < 0) {
                throw new IllegalStateException("download " + downloadId + " failed");
            }
            return progress;
        }
    }

    private void download(long downloadId, String apkUrl, String apkName, boolean install) {
        File dir = getExternalFilesDir(null);
        File apkFile = new File(dir != null ? dir : getFilesDir(), apkName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apkFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // 100 is kept for the closed file
                    if (total > 0) {
                        progressMap.put(downloadId, (int) Math.min(99, done * 100 / total));
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("app更新 下载失败 -> %s", e.getMessage());
            apkFile.delete();
            progressMap.put(downloadId, -1);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        progressMap.put(downloadId, 100);
        Logger.d("app更新 下载完成 -> %s", apkFile.getAbsolutePath());
        if (install) {
            installApk(apkFile);
        }
    }

    private void installApk(File apkFile) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(FileProvider.getUriForFile(this, "cn.selvavex.huamiaoadc.fileprovider", apkFile),
                "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
