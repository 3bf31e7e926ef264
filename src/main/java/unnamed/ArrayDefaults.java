/*
 * Swaps a null int or String array for a three-element placeholder. Non-null arrays, even empty
 * ones, pass through unchanged.
 */
package unnamed;

/**
 * 数组默认值
 */
public class ArrayDefaults {

  public static int[] orDefaultInts(int[] ints) {
    return ints == null ? new int[]{-1, -1, -1} : ints;
  }

  public static String[] orDefaultStrings(String[] strings) {
    return strings == null ? new String[]{"--", "--", "--"} : strings;
  }

}
