package unnamed;

import android.content.Context;

/** Pixel / sp conversion. */
public final class UnitConverter {
    private UnitConverter() {
    }

    public static int pxToSp(Context context, float px) {
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to nearest: at scaledDensity 3, 31 px gives 10 sp and 32 px gives 11 sp.
        return (int) (px / scaled + 0.5f);
    }
}
