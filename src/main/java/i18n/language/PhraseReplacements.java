/*
 * Swaps whole phrases for shorter wording through an exact-match table that the static block fills
 * once.
 */
package i18n.language;

import java.util.HashMap;

/**
 * Apply language phrase replacements.
 */
public final class PhraseReplacements {

    public static final HashMap<String, String> replacements = new HashMap<>();
    static {
        replacements.put("近くで所により雨", "所により雨");
    }

    /**
     * Returns the mapped text when the entire phrase is a key, and otherwise the input unchanged.
     * Null input gives null.
     */
    public static String replace(final String phrase) {
        if (phrase != null) {
            final String replacement = replacements.get(phrase);
            return replacement != null ? replacement : phrase;
        }
        return null;
    }

}
