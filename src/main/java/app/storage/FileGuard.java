package app.storage;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.weather2.WeatherApiState;

/**
 * Keeps one fair lock per absolute path. Each lock is created on first use and kept in the map,
 * and all map access is synchronized on the map itself.
 */
public final class FileGuard {
    public static final HashMap<String, ReentrantLock> locks = new HashMap<>();

    public static void lockFile(File file) {
        ReentrantLock reentrantLock;
        String absolutePath = file.getAbsolutePath();
        synchronized (locks) {
            reentrantLock = locks.get(absolutePath);
            if (reentrantLock == null) {
                reentrantLock = new ReentrantLock(true);
                locks.put(absolutePath, reentrantLock);
            }
        }
        // Outside debug mode this waits without limit. In debug mode it waits 60 seconds
        // and throws on timeout or interruption.
        if (!WeatherApiState.initialized) {
            reentrantLock.lock();
            return;
        }
        try {
            if (reentrantLock.tryLock(60L, TimeUnit.SECONDS)) {
                return;
            }
            throw new IllegalStateException("_FileLockHelper.lockFile()等待超过60秒，说明在其他下载/读取这个文件的线程死锁了或忘记解锁了，absolutePath=" + absolutePath);
        } catch (InterruptedException e) {
            throw new IllegalStateException("_FileLockHelper.lockFile()被其他线程中断了", e);
        }
    }

    /**
     * A path that was never locked is ignored. In debug mode, unlocking from a thread that
     * does not hold the lock throws.
     */
    public static void unlockFile(File file) {
        ReentrantLock reentrantLock;
        String absolutePath = file.getAbsolutePath();
        synchronized (locks) {
            reentrantLock = locks.get(absolutePath);
        }
        if (reentrantLock != null) {
            if (WeatherApiState.initialized && !reentrantLock.isHeldByCurrentThread()) {
                throw new IllegalThreadStateException("_FileLockHelper.unlockFile() 这个线程没有持有锁、调什么解锁呀？？？");
            }
            reentrantLock.unlock();
        }
    }
}
