/*
 * Loads a Properties table from a stream once per process and maps a char, by its hex code, to a
 * parenthesized value whose inner text is split on commas.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyCharMap {
    public static PropertyCharMap instance;
    public Properties properties = null;

    public static PropertyCharMap getInstance(InputStream inputStream) {
        // Only the first call builds the instance; the stream passed on any later call is ignored
        // and never read.
        if (instance == null) {
            instance = new PropertyCharMap(inputStream);
        }
        return instance;
    }

    public PropertyCharMap(InputStream inputStream) {
        loadProperties(inputStream);
    }

    // Looks up the entry keyed by the character's upper-case hex code.
    public final String findMapping(char c) {
        // toHexString adds no zero padding, so 'A' (65) looks up key 41 and a newline (10) looks
        // up key A.
        String hexString = Integer.toHexString(c);
        String upperHex = hexString.toUpperCase();
        String value = getProperties().getProperty(upperHex);

        if (!isValidValue(value)) {
            return null;
        }
        return value;
    }

    // Splits the text between the outer parentheses into comma-separated parts.
    public String[] getArgs(char c) {
        String mapping = findMapping(c);
        if (mapping != null) {
            int indexOf = mapping.indexOf("(");
            int lastIndexOf = mapping.lastIndexOf(")");
            // Valid values start with ( and end with ), so both indices exist: (a,b) gives [a, b],
            // (f(x),y) gives [f(x), y], and () gives one empty string.
            return mapping.substring(indexOf + 1, lastIndexOf).split(",");
        }
        return null;
    }

    public final Properties getProperties() {
        return this.properties;
    }

    public final void loadProperties(InputStream inputStream) {
        try {
            // The new Properties is set before loading, so getProperties is non-null even when
            // load throws, though it may hold only the entries read before the failure.
            setProperties(new Properties());
            getProperties().load(inputStream);
        } catch (FileNotFoundException e) {
            Logger.printStackTrace(e);
        } catch (IOException e) {
            Logger.printStackTrace(e);
        }
    }

    public final boolean isValidValue(String str) {
        // A value of (none0) is treated the same as a missing key.
        return str != null && !str.equals("(none0)") && str.startsWith("(") && str.endsWith(")");
    }

    public final void setProperties(Properties properties) {
        this.properties = properties;
    }
}
