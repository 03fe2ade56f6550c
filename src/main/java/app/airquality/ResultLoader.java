/*
 * Downloads a URL through AppGlobals.helper.execute and AppGlobals.serviceHelper, lets the
 * caller's Callback parse the body inside that runnable, then posts the outcome to the main
 * thread. The callbacks map remembers the latest URL requested for each callback, and a result is
 * delivered only while its URL still matches that entry. A newer load for the same callback
 * therefore supersedes older ones. Callbacks are held weakly, so one that has been
 * garbage-collected receives nothing.
 */
package app.airquality;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import app.resources.AppGlobals;

import okhttp3.Request;
import okhttp3.ResponseBody;

public final class ResultLoader<T> {
    public static final int NONE = 0;
    /**
     * Keys are weak, so registering a callback does not keep it alive; every access is
     * synchronized because the map is written in load and read and cleared on the main thread.
     */
    public final java.util.WeakHashMap<Callback<T>, String> callbacks = new java.util.WeakHashMap();
    /**
     * Bound to the main looper, so onNoResult and onResult always run on the main thread.
     */
    public final android.os.Handler handler;

    /**
     * parseStream runs inside the download runnable; returning null or throwing leads to
     * onNoResult.
     */
    public interface Callback<Result> {
        void onNoResult();

        Result parseStream(InputStream inputStream) throws Exception;

        void onResult(Result result);
    }

    public ResultLoader() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * An empty URL or a null callback is ignored silently, with no callback invoked.
     */
    public void load(final String url, final Callback<T> callback) {
        if (!TextUtils.isEmpty(url) && callback != null) {
            synchronized (this.callbacks) {
                // Overwrites any earlier URL for this callback: after load(A, cb) then load(B,
                // cb), the map holds B, so when A finishes url A does not match and A's result is
                // dropped.
                this.callbacks.put(callback, url);
            }
            // Only a weak reference enters the runnables, so a pending request does not keep the
            // callback reachable.
            final WeakReference<Callback<T>> callbackRef = new WeakReference(callback);
            AppGlobals.helper.execute(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = null;
                    ResponseBody responseBody = null;
                    T parsedResult = null;
                    try {
                        Request.Builder builder = new Request.Builder();
                        builder.url(url);

                        Request request = builder.build();

                        responseBody = AppGlobals.serviceHelper.newCall(request).execute().body();
                        if (responseBody != null) {
                            inputStream = responseBody.byteStream();
                            Callback<T> cb = callbackRef.get();
                            if (cb != null) {
                                parsedResult = cb.parseStream(inputStream);
                            }
                        }
                    } catch (Exception ignored) { } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) { }
                    }
                    if (responseBody != null) {
                        responseBody.close();
                    }
                }

                    final T finalResult = parsedResult;
                    ResultLoader.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Callback<T> cb = callbackRef.get();
                            if (cb != null) {
                                String registeredUrl;
                                synchronized (ResultLoader.this.callbacks) {
                                    registeredUrl = ResultLoader.this.callbacks.get(cb);
                                    // The entry is removed only when it still holds this URL, so a
                                    // newer registration survives; if the same URL was loaded
                                    // twice, the first delivery removes it and the second finds
                                    // null and is dropped.
                                    if (url.equals(registeredUrl)) {
                                        ResultLoader.this.callbacks.remove(cb);
                                    }
                                }
                                // Only the latest request registered for this callback is delivered
                                if (url.equals(registeredUrl)) {
                                    if (finalResult == null) {
                                        cb.onNoResult();
                                    } else {
                                        cb.onResult(finalResult);
                                    }
                                }
                    }
                }
            });
        }
    });
        }
    }
}
