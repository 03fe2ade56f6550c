/*
 * Reads JSON of one fixed generic type with Gson, either from a file or from a caller's stream,
 * and returns the parsed object or null. The constructor stores the full generic Type once, and
 * both read methods pass it to a fresh Gson on each call. Any Exception while opening or parsing
 * becomes a null result. The reader or stream is closed on every exit path, including success.
 */
package app.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public final class JsonFileReader<T> {
    /**
     * Taken from the TypeToken so type arguments survive; with a raw List, Gson would parse the
     * elements as generic maps.
     */
    public final Type type;

    public JsonFileReader(TypeToken<T> typeToken) {
        this.type = typeToken.getType();
    }

    public final T readFile(File file) {
        file.getAbsolutePath();
        JsonReader jsonReader = null;
        // A missing file returns null before any stream is opened, the same result as a parse
        // failure.
        if (!file.exists()) {
            return null;
        }
        System.nanoTime();
        T t;
        try {
            // InputStreamReader without a charset decodes with the platform default charset.
            jsonReader = new JsonReader(new InputStreamReader(new FileInputStream(file)));
            t = (T) new Gson().fromJson(jsonReader, this.type);
        } catch (Exception unused2) {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException unused3) {
                }
            }
            System.nanoTime();
            return null;
        } catch (Throwable th) {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException unused4) {
                }
            }
            System.nanoTime();
            throw th;
        }
        try {
            // Closing the JsonReader also closes the InputStreamReader and the file stream beneath
            // it.
            jsonReader.close();
        } catch (IOException unused) {
        }
        System.nanoTime();
        return t;
    }

    public final T readStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        JsonReader jsonReader = null;
        T t;
        try {
            jsonReader = new JsonReader(new InputStreamReader(inputStream));
            t = (T) new Gson().fromJson(jsonReader, this.type);
        } catch (Exception unused2) {
            // When the JsonReader was never built, the caller's stream is closed directly, so the
            // stream is closed on every path and cannot be reused afterwards.
            try {
                if (jsonReader != null) {
                    jsonReader.close();
                } else {
                    inputStream.close();
                }
            } catch (IOException unused3) {
            }
            return null;
        } catch (Throwable th) {
            try {
                if (jsonReader != null) {
                    jsonReader.close();
                } else {
                    inputStream.close();
                }
            } catch (IOException unused4) {
            }
            throw th;
        }
        try {
            jsonReader.close();
        } catch (IOException unused) {
        }
        return t;
    }
}
