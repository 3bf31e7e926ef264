/*
 * Converts dp to pixels with the system display density, rounded half-up: 3dp at density 1.5 gives
 * 4.5 + 0.5 = 5.
 */
package unnamed;

import android.content.res.Resources;

public final class DensityUtils3 {
  public static int dpToPx(float dp) {
    float density = Resources.getSystem().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }
}
