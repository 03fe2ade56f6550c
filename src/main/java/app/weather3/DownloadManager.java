/*
 * Downloads widget skin zip files one at a time on a background worker and reports each stage to
 * listeners on the main thread. enqueue adds a style to a shared queue and schedules the worker,
 * which always handles the head of the queue. For that item it skips the transfer if the local
 * file already matches the recorded MD5, checks disk space, streams the file with progress
 * updates, verifies the MD5 and then removes the item. Each style's themeInfo holds the state:
 * flags is a percentage and status is a code, which the worker also polls for a cancel request
 * (3).
 */
package app.weather3;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.assets.AssetLoader;
import app.util.AppUtils;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 桌面皮肤下载管理器
 */
public final class DownloadManager {

    /**
     * Callbacks are posted to the main thread and receive the style name. Failures also carry a
     * reason: 1 for a network or I/O error, 2 for too little disk space and 3 for an MD5 mismatch.
     */
    public interface DownloadListener {

        void onDownloadStart(String zipName);

        void onDownloadQueued(String zipName);

        void onDownloadProgress(String zipName);

        void onDownloadFailed(String zipName, int reason);

        void onDownloadComplete(String zipName);

        void onDownloadReset(String zipName);

        void onDownloadPending(String zipName);

    }

    public static final class Md5MismatchException extends Exception {

        public Md5MismatchException(WidgetStyle item) {
            super(AppUtils.newBuilderFromString("下载zip的MD5值与代码中的记录值不同：")
                    .append(item.styleName).toString());
        }
    }

    /**
     * The worker catches this on its own branch and returns the item to idle instead of reporting
     * a failure.
     */
    public static final class CancelException extends Throwable {
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every notifier iterates this set while synchronized on it, so any code that changes the set
     * must lock it too.
     */
    public static final HashSet<DownloadListener> listeners = new HashSet<>();
    /**
     * An item stays here for the whole of its download and is removed afterwards. The head is
     * therefore the item in progress, and enqueue refuses a style that is already downloading.
     */
    public static final ArrayList<WidgetStyle> queue = new ArrayList<>();
    public static final ReentrantLock lock = new ReentrantLock();

    public static final Runnable worker = () -> {
        // Only one thread drains the queue. A run scheduled while another thread holds the lock
        // returns at once, because the running worker reaches new items anyway.
        if (!lock.tryLock()) {
            return;
        }

        for (; ; ) {
            WidgetStyle item = null;
            synchronized (queue) {
                // The lock is released inside the queue monitor. An item enqueued after this empty
                // check therefore finds the lock free, and the worker run scheduled with it can
                // take the item.
                if (!queue.isEmpty())
                    item = queue.get(0);
                else
                    lock.unlock();
            }
            if (item == null) {
                break;
            }

            // A style without themeInfo has nothing to download and is reported complete at once.
            if (item.themeInfo == null) {
                notifyComplete(item.styleName);
            } else {
                // A cancel request left over from before the start is cleared and announced as
                // idle, and the download then goes ahead.
                if (item.themeInfo.status == 3) {
                    item.themeInfo.status = 0;
                    mainHandler.post(new IdleNotifier(item.styleName));
                }

                item.themeInfo.flags = 0;
                item.themeInfo.status = 1;
                // 开始
                mainHandler.post(new StartNotifier(item.styleName));

                // A local file that matches the recorded MD5 counts as downloaded, with no network
                // access.
                if (checkMd5(item)) {
                    // 已经下载
                    item.themeInfo.flags = 100;
                    item.themeInfo.status = 2;
                    notifyComplete(item.styleName);
                } else if (item.themeInfo.size * 3 >= Environment.getDataDirectory().getFreeSpace()) {
                    // 磁盘空间不足够3倍
                    Exception error = new IllegalStateException(AppUtils.newBuilderFromString("磁盘空间不足3倍：需要：")
                            .append(item.themeInfo.size).append("，现有：")
                            .append(Environment.getDataDirectory().getFreeSpace()).toString());
                    // Free space must exceed three times the zip size. For example, a 10 MB zip
                    // with 25 MB free fails, because 30 MB ≥ 25 MB.
                    item.themeInfo.status = -2;
                    notifyFailure(item.styleName, 2, error);
                } else {
                    item.themeInfo.flags = 0;
                    mainHandler.post(new ProgressNotifier(item.styleName, 0));
                    URLConnection connection = null;
                    InputStream inStream = null;
                    FileOutputStream outStream = null;
                    boolean downloaded = false;
                    try {
                        URL downloadUrl = new URL(item.themeInfo.url);
                        connection = downloadUrl.openConnection();
                        // The 5 s connect timeout and the 10 s per-read timeout surface as
                        // IOExceptions and end with status -3.
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(10000);

                        connection.connect();

                        inStream = connection.getInputStream();

                        // Cancellation is checked once the stream opens and again before each
                        // chunk is written.
                        if (item.themeInfo.status == 3) {
                            throw new CancelException();
                        }

                        File downloadFile = new File(AssetLoader.getLocalFilePath(item.zipName));
                        File parent = downloadFile.getParentFile();
                        if (parent != null && !parent.exists()) {
                            if (!parent.mkdirs()) {
                                throw new IOException("无法创建文件夹：" + parent.getAbsolutePath());
                            }
                        }

                        int size = inStream.available();
                        size = (int) item.themeInfo.size;
                        outStream = new FileOutputStream(downloadFile);

                        long totalReadCount = 0;
                        byte[] buffer = new byte[1024];
                        int readCount;
                        while ((readCount = inStream.read(buffer)) != -1) {
                            if (item.themeInfo.status == 3) {
                                throw new CancelException();
                            }
                            outStream.write(buffer, 0, readCount);
                            totalReadCount += readCount;
                            // The percentage is taken against the recorded size, not the bytes
                            // actually sent: with size 2048 and 1024 bytes read it gives 50. It is
                            // capped at 99 until the stream ends. With size 0 the float division
                            // gives infinity, the cast turns that into Integer.MAX_VALUE, and the
                            // cap makes it 99.
                            int downloadProgress = (int) (totalReadCount / ((float) item.themeInfo.size) * 100);
                            if (downloadProgress >= 100) {
                                downloadProgress = 99;
                            }
                            // Listeners are notified only when the whole-number percentage
                            // changes.
                            if (item.themeInfo.flags != downloadProgress) {
                                item.themeInfo.flags = downloadProgress;
                                mainHandler.post(new ProgressNotifier(item.styleName, downloadProgress));
                            }
                        }
                        outStream.flush();
                        item.themeInfo.flags = 100;
                        mainHandler.post(new ProgressNotifier(item.styleName, 100));

                        // The saved file is verified only after 100 has already been reported.
                        if (!checkMd5(item)) {
                            throw new Md5MismatchException(item);
                        }

                        downloaded = true;
                    } catch (IOException e) {
                        // 下载失败
                        item.themeInfo.status = -3;
                        // Any I/O error ends here, from a malformed URL to a broken read.
                        notifyFailure(item.styleName, 1, e);
                    } catch (CancelException e) {
                        item.themeInfo.status = 0;
                        mainHandler.post(new IdleNotifier(item.styleName));
                    } catch (Md5MismatchException e) {
                        item.themeInfo.status = -1;
                        notifyFailure(item.styleName, 3, e);
                    } finally {
                        try {
                            if (inStream != null) {
                                inStream.close();
                            }
                        } catch (IOException ignored) {
                        }
                        try {
                            if (outStream != null) {
                                outStream.close();
                            }
                        } catch (IOException ignored) {
                        }
                        // 只有下载未成功时才删除文件
                        if (!downloaded) {
                            // The file is deleted after a failure or a cancel, so a later checkMd5
                            // for this style finds no file instead of a partial one.
                            File downloadFile = new File(AssetLoader.getLocalFilePath(item.zipName));
                            if (downloadFile.exists()) {
                                downloadFile.delete();
                            }
                        }
                    }
                    if (downloaded) {
                        item.themeInfo.status = 2;
                        notifyComplete(item.styleName);
                    }
                }
            }
            /* ok */
            synchronized (queue) {
                // The item is removed whatever the outcome, and the loop then reads the next head.
                queue.remove(item);
            }
        }
    };

    /**
     * Styles without themeInfo count as present. Otherwise only the file's existence is checked,
     * and an exception during the check gives false.
     */
    public static boolean hasLocalFile(WidgetStyle style) {
        if (style.themeInfo == null) {
            return true;
        }
        String zipName = style.zipName;
        String filePath = AssetLoader.getLocalFilePath(zipName);
        try {
            return new File(filePath).exists();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Hashes the whole local file in 1 KB chunks and compares the upper-case hex digest with the
     * recorded md5, ignoring case. A read failure leaves the digest null, and
     * equalsIgnoreCase(null) returns false, so such files count as mismatched.
     */
    public static boolean checkMd5(WidgetStyle style) {
        if (!hasLocalFile(style)) {
            return false;
        }

        // Styles without themeInfo reach this point because hasLocalFile accepts them. With no
        // recorded value to compare, the answer is false.
        if (style.themeInfo == null) {
            return false;
        }
        String originMd5 = style.themeInfo.md5;

        String zipName = style.zipName;
        String localFilePath = AssetLoader.getLocalFilePath(zipName);
        long time = System.currentTimeMillis();
        File file = new File(localFilePath);
        FileInputStream in = null;
        String md5 = null;

        if (file.exists() && file.isFile()) {
            byte[] buffer = new byte[1024];
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);

                for (int len = -1; ((len = in.read(buffer, 0, 1024)) != -1); digest.update(buffer, 0, len)) {
                }

                byte[] bytes = digest.digest();
                String s1 = AssetLoader.bytesToHex(bytes);
                if (s1 != null) {
                    time = System.currentTimeMillis();
                    md5 = s1.toUpperCase();
                }
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return originMd5.equalsIgnoreCase(md5);
    }

    /**
     * Returns true whether the style is newly added or already queued. Only a new entry is marked
     * status 4, announced to listeners and followed by scheduling the worker.
     */
    public static boolean enqueue(WidgetStyle item) {
        synchronized (queue) {
            if (queue.size() < Integer.MAX_VALUE) {
                if (!queue.contains(item)) {
                    queue.add(item);
                    if (item.themeInfo != null) {
                        item.themeInfo.flags = 0;
                        item.themeInfo.status = 4;
                        mainHandler.post(new QueuedNotifier(item.styleName));
                    }
                    WidgetMigrator.execute(worker);
                }
                return true/* ok*/;
            }
            return false/* full*/;
        }
    }

    /**
     * Posts onDownloadComplete for every listener to the main thread. It then logs a success
     * result and a download count under the name it was given.
     */
    public static void notifyComplete(String zipName) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                HashSet<DownloadListener> listenerSet = listeners;
                synchronized (listenerSet) {
                    Iterator iterator = listeners.iterator();

                    while (iterator.hasNext()) {
                        DownloadListener listener = (DownloadListener) iterator.next();
                        listener.onDownloadComplete(zipName);
                    }
                    return;
                }
            }
        });
        WidgetMigrator.lock.getClass();
        WeatherAppBase.AnalyticsLogger.logEvent("AppWidgetTheme", "DownloadResult", "success");
        WidgetMigrator.lock.getClass();
        WeatherAppBase.AnalyticsLogger.logEvent("AppWidgetTheme", "DownloadCount", zipName);
    }

    /**
     * Posts the failure to listeners, then logs a label built from the reason code. Unknown codes
     * are logged as unknown.
     */
    public static void notifyFailure(String zipName, int reason, Exception error) {
        mainHandler.post(new FailureNotifier(zipName, reason, error));
        String reasonName;

        switch (reason) {
            case 1:
                reasonName = "HttpException";
                break;
            case 2:
                reasonName = "NoEnoughRoom";
                break;
            case 3:
                reasonName = "Md5NotMatch";
                break;
            default:
                reasonName = "unknown";
        }
        reasonName = AppUtils.concatTwo("failure.", reasonName);
        WidgetMigrator.lock.getClass();
        WeatherAppBase.AnalyticsLogger.logEvent("AppWidgetTheme", "DownloadResult", reasonName);
    }

    /**
     * Deletes a downloaded skin file. It acts only at status 2, so queued, running and failed
     * items are left alone.
     */
    public static final class DeleteRunnable implements Runnable {

        public final WidgetStyle item;

        public DeleteRunnable(WidgetStyle item) {
            this.item = item;
        }

        @Override
        public final void run() {
            if (item.themeInfo == null || item.themeInfo.status != 2) {
                return;
            }

            File file = new File(AssetLoader.getLocalFilePath(item.zipName));
            // If the file exists but cannot be deleted, this throws only while
            // WidgetMigrator.ready is set; otherwise nothing changes. A missing file counts as
            // deleted, so the item is still reset and listeners get onDownloadReset.
            if (file.exists() && !file.delete()) {
                if (WidgetMigrator.ready) {
                    throw new IllegalStateException(AppUtils.newBuilderFromString("无法删除皮肤：").append(item.zipName).toString());
                }
            } else {
                item.themeInfo.status = 0;
                mainHandler.post(new ResetNotifier(item.styleName));
            }
        }
    }
}
