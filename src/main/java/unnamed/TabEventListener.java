package unnamed;

import android.view.View;

/** Hears a tab bar: a click on a tab and the change of the selected tab. */
public interface TabEventListener {
    void onTabClick(View tab, int index);

    void onTabChange(View tab, int oldIndex, int newIndex);
}
