package app.storage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.weather2.WeatherApiState;

public final class Downloader {
    public static final Object lock = new Object();

    public static final class DownloadException extends RuntimeException {
        public DownloadException(String str, IOException iOException) {
            super(str, iOException);
        }
    }

    /** Marks a failure while reading from the source stream. */
    public static final class WrappedIoException extends IOException {
        public WrappedIoException(IOException iOException) {
            super(iOException);
        }
    }

    /**
     * Copies the whole stream into file, replacing any old content, and returns true only after
     * end of stream. A null stream returns false. A file with no parent throws in debug mode (WeatherApiState.initialized)
     * and returns false otherwise.
     */
    public static boolean saveStream(InputStream inputStream, File file) {
        if (inputStream == null) {
            return false;
        }
        String absolutePath = file.getAbsolutePath();
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            if (WeatherApiState.initialized) {
                throw new IllegalArgumentException("_FileDownloadHelper.download: param outputFile.getParentFile == null!");
            }
            return false;
        }
        long nanoTime = System.nanoTime();
        BufferedOutputStream bufferedOutputStream = null;
        // Directory setup is serialized through the shared lock. A plain file sitting where the
        // parent directory belongs is deleted first so mkdirs can create the directory.
        synchronized (lock) {
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            } else if (!parentFile.isDirectory()) {
                parentFile.delete();
                parentFile.mkdirs();
            }
        }
        try {
            try {
                file.delete();
                file.createNewFile();
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                byte[] bArr = new byte[1024];
                while (true) {
                    int read;
                    try {
                        read = inputStream.read(bArr);
                    } catch (IOException e) {
                        // Read failures are wrapped so the handler below can tell them from write
                        // failures. A read failure only deletes the partial file, while a write
                        // failure throws DownloadException in debug mode (WeatherApiState.initialized). This subclass must
                        // stay caught before the general IOException.
                        throw new WrappedIoException(e);
                    }
                    // read returns -1 only at end of stream. Both streams are closed here before
                    // success is reported.
                    if (read == -1) {
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                        try {
                            inputStream.close();
                        } catch (IOException unused) {
                        }
                        System.nanoTime();
                        return true;
                    }
                    bufferedOutputStream.write(bArr, 0, read);
                }
            } catch (WrappedIoException unused2) {
                file.delete();
            } catch (IOException e2) {
                if (WeatherApiState.initialized) {
                    throw new DownloadException("_FileDownloadHelper.download:outputStream出现问题, outputFile=" + file.getAbsolutePath(), e2);
                }
                file.delete();
            }
        } catch (Throwable th) {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException unused6) {
                }
            }
            try {
                inputStream.close();
            } catch (IOException unused7) {
            }
            System.nanoTime();
            throw th;
        }
        // Reached only after a handled failure, once the partial file has been deleted. Both
        // streams are still closed and false is returned.
        if (bufferedOutputStream != null) {
            try {
                bufferedOutputStream.close();
            } catch (IOException unused8) {
            }
        }
        try {
            inputStream.close();
        } catch (IOException unused9) {
        }
        System.nanoTime();
        return false;
    }
}
