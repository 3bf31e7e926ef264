package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A page component: a view that follows the page's lifecycle. The cards of the market page
 * (HSTabContainer) are page components too: they give their view, "to top" button, divider,
 * key and name, and hear the market's time state, position changes and theme changes.
 */
public interface PageComponent extends PageLifecycle {
    /** The card's view, as added to its container. */
    default View getItemView(Context context) {
        // A card that is itself a View serves as its own view; any other card gets null unless it
        // overrides this.
        return this instanceof View ? (View) this : null;
    }

    /** The card's "move to top" button; null when it has none. */
    default ImageView getTopView() {
        return null;
    }

    /** The divider under the card; null when it has none. */
    default View getDivide() {
        return null;
    }

    /** The card's key in ComponentKeys. */
    default String getKey() {
        // Null means the card has no key.
        return null;
    }

    default String getName() {
        return null;
    }

    /**
     * Ignored by default; cards that show live market data override it.
     */
    default void onTimeStateChange(TimeStateSource.TimeState timeState) {
    }

    /** The card was moved to another position. */
    default void onPositionChange() {
    }

    default void initTheme() {
    }
}
