package unnamed;

import android.widget.TextView;

/** A view above the keyboard that names the text view the keyboard types into. */
public interface InputConnectionTarget {
    /**
     * Returns the text view that typed keys go to, which need not be this view.
     */
    TextView getInputConnectionTargetView();
}
