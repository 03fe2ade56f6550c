/*
 * Plays a GIF frame by frame. loadNextFrame works out when the next frame is due and starts a
 * Glide request into a DelayTarget. When the bitmap arrives, the target posts MSG_DELAY for that
 * due time on the main-looper handler. onFrameReady then makes the target the current frame,
 * notifies the callbacks, posts the old target for clearing and loads the next frame. The flags
 * isRunning, isLoading and isCleared decide whether a ready frame is shown, parked in
 * pendingTarget or cleared.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import app.common.ViewFinder;

/**
 * 逐帧加载GIF，并根据帧延迟在主线程将帧发送给回调。
 */
public final class GifFrameLoader {
  public final RequestManager requestManager;
  public boolean isRunning;
  public boolean isLoading;
  public final ArrayList<FrameCallback> frameCallbacks = new ArrayList<>();
  public final w2.a_2 frameReader;
  public final Handler handler;
  /**
   * Target holding the frame shown now; it is replaced in onFrameReady when a frame with a bitmap
   * arrives.
   */
  public DelayTarget current;
  public DelayTarget next;
  public boolean isCleared;
  /**
   * A frame that finished while playback was stopped, kept so that loadNextFrame delivers it first
   * instead of loading another.
   */
  public DelayTarget pendingTarget;
  public RequestBuilder<Bitmap> requestBuilder;
  public final a3.c_2 bitmapPool;
  public Bitmap firstFrame;
  public x2.g_2<Bitmap> transformation;
  /**
   * After construction these hold the first frame's size, because setFrameTransformation
   * overwrites them from firstFrame.
   */
  public int width;
  public int height;
  public int byteSize;

  public GifFrameLoader(Glide glide, w2.e_2 gifDecoder, int width, int height,
      f3.b_2 transformation, Bitmap firstFrame) {
    a3.c_2 bitmapPool = glide.e;
    RequestManager requestManager = Glide.e(glide.g.getBaseContext());
    RequestManager bitmapRequestManager = Glide.e(glide.g.getBaseContext());
    RequestBuilder<Bitmap> requestBuilder =
        new RequestBuilder<>(bitmapRequestManager.e, bitmapRequestManager, Bitmap.class,
            bitmapRequestManager.f)
            .x(RequestManager.o)
            .x(
                new o3.g_2()
                    .e(z2.l_2.a)
                    .v()
                    .q()
                    .i(width, height));
    this.requestManager = requestManager;
    // Both frame delivery and clearing go through this main-looper handler, so onFrameReady and
    // the callbacks run on the main thread.
    Handler handler =
        new Handler(
            Looper.getMainLooper(),
            new FrameHandlerCallback());
    this.bitmapPool = bitmapPool;
    this.handler = handler;
    this.requestBuilder = requestBuilder;
    this.frameReader = gifDecoder;
    setFrameTransformation(transformation, firstFrame);
  }

  public final void setFrameTransformation(
      x2.g_2<Bitmap> transformation, Bitmap firstFrame) {
    ViewFinder.checkNotNull(transformation);
    this.transformation = transformation;
    ViewFinder.checkNotNull(firstFrame);
    this.firstFrame = firstFrame;
    // The transformation is added to the shared request builder, so every later frame request
    // applies it.
    requestBuilder = requestBuilder.x(new o3.g_2().u(transformation, true));
    byteSize = s3.l_2.c(firstFrame);
    width = firstFrame.getWidth();
    height = firstFrame.getHeight();
  }

  public final void loadNextFrame() {
    // At most one frame request is in flight; a second call while loading returns at once.
    if (!isRunning || isLoading) {
      return;
    }
    if (pendingTarget != null) {
      DelayTarget temp = pendingTarget;
      pendingTarget = null;
      onFrameReady(temp);
      return;
    }

    isLoading = true;
    // Get the delay before incrementing the pointer because the delay indicates the amount of time
    // we want to spend on the current frame.
    int delay = frameReader.d();
    // With an uptime of 5000 ms and a delay of 100 ms, the frame is due at 5100, however soon
    // decoding finishes.
    long targetTime = SystemClock.uptimeMillis() + delay;

    frameReader.b();
    next = new DelayTarget(handler, frameReader.f(), targetTime);

    // 随机Signature使每一帧都不命中缓存
    RequestBuilder<Bitmap> request =
        requestBuilder.x((o3.g_2) new o3.g_2().o(new r3.d_2(Math.random())))
            .F(frameReader);
    request.E(next, null, request, s3.e_2.a);
  }

  public final void onFrameReady(DelayTarget delayTarget) {
    // Cleared first so that the loadNextFrame call at the end can start the next request.
    isLoading = false;
    if (isCleared) {
      handler.obtainMessage(FrameHandlerCallback.MSG_CLEAR, delayTarget).sendToTarget();
      return;
    }
    if (!isRunning) {
      pendingTarget = delayTarget;
      return;
    }
    // A null resource means the target's load was cleared; the shown frame stays and loading
    // simply continues.
    if (delayTarget.resource != null) {
      if (firstFrame != null) {
        bitmapPool.d(firstFrame);
        firstFrame = null;
      }
      DelayTarget previous = current;
      current = delayTarget;
      // Walking backwards lets a callback remove itself during onFrameChanged without skipping the
      // ones still to run.
      for (int i = frameCallbacks.size() - 1; i >= 0; i--) {
        FrameCallback cb = frameCallbacks.get(i);
        cb.onFrameChanged();
      }
      if (previous != null) {
        // Clearing is posted rather than done here, so it runs on the main looper after this call
        // returns.
        handler.obtainMessage(FrameHandlerCallback.MSG_CLEAR, previous).sendToTarget();
      }
    }
    loadNextFrame();
  }

  public interface FrameCallback {
    void onFrameChanged();
  }

  /**
   * Receives one frame bitmap and holds it back on the handler until the frame's due time.
   */
  public static final class DelayTarget extends p3.c_2<Bitmap> {
    public final Handler handler;
    public final int index;
    public final long targetTime;
    public Bitmap resource;

    public DelayTarget(Handler handler, int index, long targetTime) {
      this.handler = handler;
      this.index = index;
      this.targetTime = targetTime;
    }

    @Override
    public final void c(Object bitmap) {
      resource = (Bitmap) bitmap;
      Message msg = handler.obtainMessage(FrameHandlerCallback.MSG_DELAY, this);
      // targetTime is on the uptimeMillis clock that sendMessageAtTime uses; a time already past
      // is delivered at once.
      handler.sendMessageAtTime(msg, targetTime);
    }

    @Override
    public final void i(Drawable placeholder) {
      resource = null;
    }
  }

  public final class FrameHandlerCallback implements Handler.Callback {

    static final int MSG_DELAY = 1;

    static final int MSG_CLEAR = 2;

    @Override
    public final boolean handleMessage(Message msg) {
      // A delivered frame returns true; a clear message releases the target through the request
      // manager and returns false.
      if (msg.what == MSG_DELAY) {
        onFrameReady((DelayTarget) msg.obj);
        return true;
      } else if (msg.what == MSG_CLEAR) {
        requestManager.a((DelayTarget) msg.obj);
      }
      return false;
    }
  }
}
