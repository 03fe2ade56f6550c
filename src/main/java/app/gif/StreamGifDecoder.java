/*
 * Glide decoder for GIF streams. b() accepts a stream only when animation is not disabled and the
 * header parsers detect a GIF. a() reads the whole stream into memory and hands the bytes to the
 * ByteBuffer decoder.
 */
package app.gif;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import z2.u_2;

public final class StreamGifDecoder implements x2.e_2 {
  public final List<ImageHeaderParser> parsers;
  public final x2.e_2<ByteBuffer, GifDrawable> byteBufferDecoder;
  public final a3.b_2 arrayPool;

  public StreamGifDecoder(List<ImageHeaderParser> parsers,
      ByteBufferGifDecoder byteBufferDecoder,
      a3.b_2 arrayPool) {
    this.parsers = parsers;
    this.byteBufferDecoder = byteBufferDecoder;
    this.arrayPool = arrayPool;
  }

  @Override
  public final u_2 a(Object inputStream, int width, int height, x2.d_2 options)
      throws IOException {
    InputStream is = (InputStream) inputStream;
    // The whole stream is copied into memory, 16384 bytes per read, before any decoding starts.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);

    byte[] data = null;
    try {
      byte[] buffer = new byte[16384];
      int nRead;
      while ((nRead = is.read(buffer)) != -1) {
        byteArrayOutputStream.write(buffer, 0, nRead);
      }
      byteArrayOutputStream.flush();
      // An empty stream gives an empty array, not null, so it still reaches the ByteBuffer
      // decoder.
      data = byteArrayOutputStream.toByteArray();
    } catch (IOException e) {
    }

    // If reading throws, data stays null and this returns null instead of propagating the error;
    // the stream is not closed here.
    return data == null ? null : byteBufferDecoder.a(ByteBuffer.wrap(data), width, height, options);
  }

  @Override
  public final boolean b(Object source, x2.d_2 options) throws IOException {
    InputStream inputStream = (InputStream) source;
    // Rejecting here when DISABLE_ANIMATION is set lets other decoders handle the stream as a
    // still image.
    if (options.c(GifOptions.DISABLE_ANIMATION)) {
      return false;
    }

    ImageHeaderParser.ImageType type = com.bumptech.glide.load.a_2.b(arrayPool, inputStream, parsers);
    return type == ImageHeaderParser.ImageType.GIF;
  }
}
