/*
 * Hands one ByteBuffer to Glide as a rewindable data source. The factory wraps each buffer it is
 * given, and every rewind returns that same buffer starting from position zero.
 */
package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * The cast to Buffer binds the call to Buffer.position, which avoids NoSuchMethodError on
     * runtimes before Java 9. Only the position is reset; the limit stays where it was.
     */
    @Override
    public final ByteBuffer rewindAndGet() throws IOException {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public final void cleanup() {
        // Nothing to do.
    }

    /** Factory for producing {@link ByteBufferFetcher}s from {@link ByteBuffer}s. */
    public static final class ByteBufferFetcherFactory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final DataRewinder<ByteBuffer> build(ByteBuffer model) {
            return new ByteBufferFetcher(model);
        }
    }
}
