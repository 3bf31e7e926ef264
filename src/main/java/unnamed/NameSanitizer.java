package unnamed;

import kotlin.text.Regex;

public final class NameSanitizer {
    public static final NameSanitizer instance = new NameSanitizer();
    /**
     * Matches any single character that is neither a letter nor a digit.
     */
    public static final Regex NON_WORD_PATTERN = new Regex("[^\\p{L}\\p{Digit}]");

    public static final String sanitize(String str) {
        KotlinIntrinsics.checkParameterNotNull(str, "name");
        // Each such character becomes one underscore, so "my-file.txt" becomes "my_file_txt".
        return NON_WORD_PATTERN.replace(str, "_");
    }
}
