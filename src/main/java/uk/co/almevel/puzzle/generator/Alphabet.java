/*
 * Maps language codes to the uppercase letters used for a puzzle and picks the set for the
 * language GameData reports, falling back to English. charMaxWidth builds on getAlphabet to
 * measure the widest of those letters in the shared asset font.
 */
package uk.co.almevel.puzzle.generator;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.HashMap;
import java.util.Map;

import uk.co.almevel.puzzle.assets.Assets;
import uk.co.almevel.puzzle.data.GameData;

/**
 * Provides character sets for given language
 */
public class Alphabet {

    private static final String DEFAULT_LANGUAGE = "en";
    /**
     * Filled once by the static block below; keys are compared as-is with the code returned by
     * GameData.getLanguage.
     */
    private static Map<String, String> alphabets = new HashMap<String, String>();

    static {
        alphabets.put("de", "AÄBCDEFGHIJKLMNOÖPQRSßTUÜVWXYZ");
        alphabets.put("en", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        alphabets.put("es", "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ");
        alphabets.put("fr", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        alphabets.put("it", "ABCDEFGHILMNOPQRSTUVZ");
        alphabets.put("pl", "AĄBCĆDEĘFGHIJKLŁMNŃOÓPRSŚTUWYZŹŻ");
        alphabets.put("pt", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        alphabets.put("ru", "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ");
        alphabets.put("tr", "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ");
    }

    public static char[] getAlphabet() {

        String language = GameData.getLanguage();
        String alphabet = alphabets.get(language);
        // A code with no entry, including null (HashMap.get returns null for it), gets the English
        // set.
        alphabet = alphabet == null ? alphabets.get(DEFAULT_LANGUAGE) : alphabet;
        // toCharArray returns a new array on each call, so callers may change it freely.
        return alphabet.toCharArray();
    }

    /**
     * Lays out each letter as a one-character string in Assets.font and keeps the largest width,
     * so the font must be loaded first. The result is 0 only if no glyph has a positive width.
     */
    public static float charMaxWidth() {

        char[] alphabet = Alphabet.getAlphabet();
        float maxCharWidth = 0.0f;
        for (char c : alphabet) {
            GlyphLayout glyph = new GlyphLayout();
            glyph.setText(Assets.font, Character.valueOf(c).toString());

            if (glyph.width > maxCharWidth) {
                maxCharWidth = glyph.width;
            }
        }
        return maxCharWidth;
    }
}
