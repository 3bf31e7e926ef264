/*
 * Tests whether an int lies between 1 and 5.
 */
package unnamed;

public class RangeUtils {

    public static boolean isInRange(int value) {
        // Both ends count: 1 and 5 return true, while 0 and 6 return false.
        return value >= 1 && value <= 5;
    }

}
