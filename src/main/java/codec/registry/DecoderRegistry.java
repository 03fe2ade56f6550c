/*
 * Stores decoder entries in lists grouped by string key, remembering keys in the order first seen.
 * entriesFor returns a key's list, creating it on first use, and findDecoders walks the keys in
 * that order to collect output classes. Both methods are synchronized on the registry.
 */
package codec.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import codec.DataDecoder;

public final class DecoderRegistry {
    public final ArrayList keys = new ArrayList();
    public final HashMap entriesByKey = new HashMap();

    public final synchronized List<DecoderEntry<?, ?>> entriesFor(String key) {
        // A key is recorded once, so repeated calls keep its first position in the search order.
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }

        List entries;
        if ((entries = (List)this.entriesByKey.get(key)) == null) {
            entries = new ArrayList();
            this.entriesByKey.put(key, entries);
        }

        return entries;
    }

    public final synchronized ArrayList findDecoders(Class dataClass, Class resourceClass) {
        ArrayList resourceClasses = new ArrayList();
        Iterator it = this.keys.iterator();

        while(it.hasNext()) {
            String key = (String)it.next();
            List entries = (List)this.entriesByKey.get(key);
            if (entries != null) {
                Iterator entryIt = entries.iterator();

                while(entryIt.hasNext()) {
                    DecoderEntry entry = (DecoderEntry)entryIt.next();
                    // An entry counts when it accepts dataClass and its output is a resourceClass,
                    // and each output class is listed once. Example: an Object-to-String entry
                    // matches dataClass Integer and resourceClass CharSequence, adding String. No
                    // match gives an empty list.
                    if (entry.inputClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.outputClass) && !resourceClasses.contains(entry.outputClass)) {
                        resourceClasses.add(entry.outputClass);
                    }
                }
            }
        }

        return resourceClasses;
    }

    public static final class DecoderEntry<T, R> {
        public final Class<T> inputClass;
        public final Class<R> outputClass;
        public final DataDecoder<T, R> decoder;

        public DecoderEntry(Class<T> dataClass, Class<R> resourceClass, DataDecoder<T, R> decoder) {
            this.inputClass = dataClass;
            this.outputClass = resourceClass;
            this.decoder = decoder;
        }
    }
}
