package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A container of login components; releasing it removes the views it holds. */
public class ComponentHolder {
    private final ViewGroup parent;

    public ComponentHolder(ViewGroup parent) {
        this.parent = parent;
    }

    public void add(View view) {
        parent.addView(view);
    }

    public void release() {
        // This removes every child of parent, including views not added through add.
        parent.removeAllViews();
    }
}
