/*
 * Looks up a ResultEncoder for a data class by scanning entries in list order and returning the
 * first whose class is assignable from it, or null if none is.
 */
package codec.registry;

import java.util.ArrayList;

import codec.ResultEncoder;

public final class EncoderRegistry {
    public final ArrayList entries = new ArrayList();

    public final synchronized <Z> ResultEncoder<Z> findEncoder(Class<Z> dataClass) {
        int index = 0;

        for(int max = this.entries.size(); index < max; ++index) {
            EncoderEntry entry = (EncoderEntry)this.entries.get(index);
            // Order decides ties: with entries for Object and then String, a String query gets the
            // Object encoder.
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return entry.encoder;
            }
        }

        return null;
    }

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final ResultEncoder<T> encoder;

        public EncoderEntry(Class<T> dataClass, ResultEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
