/*
 * Wraps either a byte array (type 0) or a File (type 1) behind the DataResource interface. The
 * constructor that is called fixes type, and every getter branches on it.
 */
package app.data;

import app.helper.ViewFinder;

import java.io.File;

import app.cache.DataResource;

public final class ArrayOrFileHolder implements DataResource {
    public final int type;
    public final Object data;

    public ArrayOrFileHolder(byte[] data) {
        type = 0;
        ViewFinder.checkNotNull(data);
        this.data = data;
    }

    public ArrayOrFileHolder(File file) {
        type = 1;
        ViewFinder.checkNotNull(file);
        data = file;
    }

    @Override
    public final int getSize() {
        // A byte array reports its length in bytes, so 1024 bytes give 1024. A file reports 1
        // whatever its length on disk.
        switch (type) {
            case 0: {
                return ((byte[])data).length;
            }
            default: {
                return 1;
            }
        }
    }

    @Override
    public final Class getDataClass() {
        switch (type) {
            case 0: {
                return byte[].class;
            }
            default: {
                return data.getClass();
            }
        }
    }

    /**
     * Nothing is released here; the array or file is left as it was.
     */
    @Override
    public final void cleanup() {}

    @Override
    public final Object get() {
        switch (type) {
            case 0: {
                return (byte[])data;
            }
            default: {
                return data;
            }
        }
    }
}
