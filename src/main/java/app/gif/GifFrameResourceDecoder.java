/*
 * Decoder that accepts every source, casts it to w2.a_2 and wraps the bitmap from its a() with the
 * bitmap pool. The size and options are ignored.
 */
package app.gif;

import android.graphics.Bitmap;

import java.io.IOException;

import z2.u_2;

public final class GifFrameResourceDecoder implements x2.e_2 {

  public final a3.c_2 bitmapPool;

  public GifFrameResourceDecoder(a3.c_2 bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override
  public final u_2 a(Object source, int width, int height, x2.d_2 options)
      throws IOException {
    w2.a_2 gifDecoder = (w2.a_2) source;
    Bitmap result = gifDecoder.a();
    return g3.e_2.d(result, bitmapPool);
  }

  @Override
  public final boolean b(Object source, x2.d_2 options) throws IOException {
    // Always true, so callers never skip this decoder based on the source.
    return true;
  }
}
