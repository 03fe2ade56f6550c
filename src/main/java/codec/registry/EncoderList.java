/*
 * Holds a plain list of Entry pairs, each tying a data class to its DataEncoder, with no lookup or
 * locking of its own.
 */
package codec.registry;

import java.util.ArrayList;

import codec.DataEncoder;

public final class EncoderList {
    public final ArrayList entries = new ArrayList();

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final DataEncoder<T> encoder;

        public Entry(Class<T> dataClass, DataEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
