/*
 * Turns phrases into the key form used to look up pronunciations, so text written with different
 * spacing, separators or case yields the same lookup string.
 */
package pl.melvono.aplikacje.iev.library;

import java.util.Locale;
import java.util.regex.Pattern;

public final class PhraseUtil {

    private static final Pattern NOT_ALPHA_PATTERN = Pattern.compile("[^a-zA-Z,\\.\\s]*");

    private static final Pattern WHITESPACES_PATTERN = Pattern.compile("\\s{2,}");

    private static final Pattern SEPARATOR_PATTERN = Pattern.compile("\\s*[,\\\\/_]\\s*");

    private PhraseUtil() {
        // util
    }

    /**
     * Returns null for null input; the steps run in order, e.g. "Get  Up / Down" collapses to "Get
     * Up / Down", separators turn it into "Get Up, Down", and lowercasing gives "get up, down".
     */
    public static String normalize(final String phrase) {
        String result = null;
        if (phrase != null) {
            result = WHITESPACES_PATTERN.matcher(phrase).replaceAll(" ").trim();
            result = SEPARATOR_PATTERN.matcher(result).replaceAll(", ");
            result = NOT_ALPHA_PATTERN.matcher(result).replaceAll("").trim().toLowerCase(Locale.US);
        }
        return result;
    }

}
