/*
 * Word lists come from the internal assets as a raw byte stream that the caller must close. Saved
 * objects go through Java serialization and Base64, so they fit in a string, and fromString turns
 * them back.
 */
package uk.co.almevel.puzzle.util;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/**
 * Opens the word lists in the assets and turns saved objects into strings and back.
 */
public class FileUtil {

    /**
     * The word list Words/<language>/<topic>.txt of the assets.
     */
    public static InputStream getFileHandle(String language, String topic) {
        return Gdx.files.internal("Words/" + language + "/" + topic + ".txt").read();
    }

    /**
     * Closing the ObjectOutputStream flushes its buffered bytes, so the encoding must come after
     * the try block to get a complete string.
     */
    public static String toString(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /**
     * Only reverses toString: the string must be Base64 of a serialized object, and the caller
     * casts the result to the type it stored.
     */
    public static Object fromString(String string) throws IOException, ClassNotFoundException {
        byte[] bytes = Base64.getDecoder().decode(string);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        }
    }
}
