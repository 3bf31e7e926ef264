/*
 * Turns color strings, plain hex or linear-gradient, into Android color ints.
 */
package unnamed;

import android.graphics.Color;

public class ColorParser {
    public static boolean isHexColor(String str) {
        return str.charAt(0) == '#' && (str.length() == 7 || str.length() == 9);
    }

    public static boolean isLinearGradient(String str) {
        return str.startsWith("linear-gradient");
    }

    public static int[] parseGradientStops(String str) {
        int i = 0;
        // For "linear-gradient(450deg #FF0000 #0000FF)" the tokens are 450, #FF0000 and #0000FF,
        // giving an angle of 90 followed by the two parsed colors. A negative angle stays negative
        // because Java's % keeps the sign.
        String[] split = str.replace("linear-gradient(", "").replace("deg", "").replace(")", "").trim().split("\\s+");
        int[] iArr = new int[split.length];
        iArr[0] = Integer.parseInt(split[0]) % 360;
        while (i < iArr.length - 1) {
            int i2 = i + 1;
            iArr[i2] = parseColor(split[i2]);
            i = i2;
        }
        return iArr;
    }

    public static int parseColor(String str) {
        int i = 0;
        // An unparsable string leaves 0, and any nine-character string is then passed through
        // ColorUtils.convertRgbaToArgb.
        try {
            i = Color.parseColor(str);
        } catch (Exception e) {
        }
        return str.length() == 9 ? ColorUtils.convertRgbaToArgb(i) : i;
    }
}
