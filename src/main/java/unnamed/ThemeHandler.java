package unnamed;

import android.util.SparseArray;

/** The condition list page as its presenter drives it: the theme, and the "n people use it" texts by condition code. */
public interface ThemeHandler {
    void setTheme();

    /**
     * Keys are condition codes; values are the texts as shown.
     */
    void setUseNum(SparseArray<String> useNum);
}
