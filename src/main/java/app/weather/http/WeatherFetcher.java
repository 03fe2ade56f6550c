/*
 * Fetches a URL on the shared HTTP client and returns its body as a stream that also closes the
 * response body when closed, alongside a coin-flip helper. openStream sends the URL exactly as
 * given, with no =null check, and catches only IOException. defaultFlag is fixed at 0.
 */
package app.weather.http;

import java.io.Closeable;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.weather2.WeatherApiState;

public final class WeatherFetcher {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    public static boolean randomSample() {
        // nextInt(100) yields 0 to 99, and 50 of those hundred values are below 50, so about half
        // the calls return true.
        return new Random().nextInt(100) < 50;
    }

    /**
     * Returns null on IOException, or when the response has no body, closing the response in that
     * case. Otherwise the caller must close the returned stream to free the connection.
     */
    public static CloseChainInputStream openStream(String str) {
        Closeable[] closeableArr;
        try {
            Response execute = WeatherApiState.appConfig.newCall(new Request.Builder().url(str).build()).execute();
            ResponseBody body = execute.body();
            if (body != null) {
                closeableArr = new Closeable[]{body};
                return new CloseChainInputStream(body.byteStream(), closeableArr);
            }
            execute.close();
            return null;
        } catch (IOException unused) {
            return null;
        }
    }

    public static final class CloseChainInputStream extends FilterInputStream {
        public final Closeable[] closeables;

        public CloseChainInputStream(InputStream inputStream, Closeable... closeableArr) {
            super(inputStream);
            this.closeables = closeableArr;
        }

        @Override // java.io.FilterInputStream, java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
        public final void close() throws IOException {
            // The wrapped stream closes first, then each extra closeable; a failure does not stop
            // the rest, and the last one is rethrown.
            super.close();
            IOException iOException = null;
            for (Closeable closeable : this.closeables) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    iOException = e;
                }
            }
            if (iOException != null) {
                throw iOException;
            }
        }
    }
}
