package unnamed;

import android.widget.ImageView;

/** Loads a broker logo from its url into a view. */
public interface LogoLoader {
    /**
     * Gets the logo's url and the view to fill.
     */
    void load(String url, ImageView view);
}
