package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * Tabs of a market card: one text view per tab, the first selected. A click selects the tab and
 * tells the listener its index; the selected tab shows in the theme's red.
 */
public class TabSelector implements View.OnClickListener {
    private final TextView[] tabs;
    private final TabChangeListener listener;
    /**
     * Starts at 0, so the first tab is the selected one.
     */
    private int selected;

    public TabSelector(TextView[] tabs, TabChangeListener listener) {
        this.tabs = tabs;
        this.listener = listener;
        for (TextView tab : tabs) {
            if (tab != null) {
                // Null entries get no listener and are skipped when colouring, but still keep
                // their index.
                tab.setOnClickListener(this);
            }
        }
        // Colours at once, so the first tab shows selected before any click.
        initTheme();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // A click on the tab already selected, or on a view not in tabs, changes nothing and
            // calls no listener.
            if (tabs[i] == v && i != selected) {
                selected = i;
                initTheme();
                if (listener != null) {
                    listener.onTabChanged(i);
                }
                return;
            }
        }
    }

    public void initTheme() {
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = tabs[i];
            if (tab != null) {
                tab.setSelected(i == selected);
                tab.setTextColor(ThemeUtils.getColor(tab.getContext(), i == selected ? R.color.red_E93030 : R.color.gray_666666));
            }
        }
    }
}
