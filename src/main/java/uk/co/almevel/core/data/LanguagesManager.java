package uk.co.almevel.core.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

/**
 * Holds the current language and its strings, read from data/strings/<code>.properties in the
 * assets. At first it takes the system's language where there are strings for it, else "en".
 */
public class LanguagesManager {

    private static final String DEFAULT_LANGUAGE = "en";
    private static LanguagesManager instance;

    private String language;
    private Properties strings;

    private LanguagesManager() {
        String system = Locale.getDefault().getLanguage();
        loadLanguage(getFile(system).exists() ? system : DEFAULT_LANGUAGE);
    }

    public static LanguagesManager getInstance() {
        if (instance == null)
            instance = new LanguagesManager();
        return instance;
    }

    private FileHandle getFile(String code) {
        return Gdx.files.internal("data/strings/" + code + ".properties");
    }

    /**
     * Reads the strings of the given language code, which becomes the current language.
     */
    public void loadLanguage(String code) {
        Properties loaded = new Properties();
        try (Reader reader = getFile(code).reader("UTF-8")) {
            loaded.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("No strings for language " + code, e);
        }
        strings = loaded;
        language = code;
    }

    public String getLanguage() {
        return language;
    }

    public String getString(String key) {
        return strings.getProperty(key);
    }
}
