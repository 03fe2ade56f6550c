/*
 * Decoder that accepts every model and wraps it, cast to File, in an ArrayOrFileHolder resource,
 * ignoring the requested size and options.
 */
package glide.file;

import androidx.annotation.NonNull;

import app.data.ArrayOrFileHolder;

import decode.Decoder;
import decode.Options;

import java.io.File;
import java.io.IOException;

import resource.Resource;

public final class FileModelLoader implements Decoder {

    @NonNull
    @Override
    public Resource buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) throws IOException {
        // A model that is not a File fails here with ClassCastException.
        return new ArrayOrFileHolder((File) model);
    }

    @Override
    public boolean handles(@NonNull Object file, @NonNull Options options) throws IOException {
        return true;
    }
}
