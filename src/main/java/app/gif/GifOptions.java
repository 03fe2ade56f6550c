package app.gif;

import com.bumptech.glide.load.DecodeFormat;

/** Encapsulates the options that can be used to configure decoding of gifs. */
public final class GifOptions {

  /**
   * A Boolean option that, when true, keeps streams from being decoded as animated GIFs.
   * The default is false.
   */
  public static final x2.c_2<Boolean> DISABLE_ANIMATION =
      x2.c_2.a(
          false,
          "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");

  /**
   * An option that indicates the {@link DecodeFormat} that will be used to decode GIF frames. The
   * default is {@link com.bumptech.glide.load.DecodeFormat#DEFAULT}.
   */
  public static final x2.c_2<DecodeFormat> DECODE_FORMAT =
      x2.c_2.a(
          com.bumptech.glide.load.DecodeFormat.DEFAULT,
          "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
}
