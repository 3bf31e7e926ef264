package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

/**
 * Keeps a check box's or radio button's text where its layout put it. Since API 17 the platform adds the button
 * picture's width to the left padding by itself; where the layout's own left padding already makes room for the
 * picture (the older convention), that width would count twice, and is taken off again.
 */
public class PaddingHelper {
    private final CompoundButton button;

    public PaddingHelper(CompoundButton button) {
        this.button = button;
    }

    public int adjustPaddingLeft(int paddingLeft) {
        Drawable d = button.getButtonDrawable();
        // Before API 17, or without a button picture, nothing is added, so the padding passes
        // through.
        if (Build.VERSION.SDK_INT < 17 || d == null) {
            return paddingLeft;
        }
        int width = d.getIntrinsicWidth();
        // Example: a picture 32 px wide with a layout left padding of 40 gives paddingLeft - 32;
        // with a padding of 20 it is kept.
        return button.getPaddingLeft() >= width ? paddingLeft - width : paddingLeft;
    }
}
