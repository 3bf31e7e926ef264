/*
 * Adds a themed message icon to a given layout and makes the whole layout a click target. A click
 * logs a statistic, runs an optional listener, then opens a page when MESSAGE_CENTER_FRAME is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * The message-centre entry on the first page's bar: an icon in the given layout, themed again on
 * each refresh. The click target is the message-centre page, whose frame id the code does not
 * name: {@link #MESSAGE_CENTER_FRAME} is left to the page factory's owner.
 */
public class MsgCenterPresenter {
    /** The message-centre frame (its id is not known). */
    public static int MESSAGE_CENTER_FRAME = -1;
    private Context context;
    private ImageView icon;
    private Runnable clickListener;

    /**
     * Must run before refresh and start. Until then icon is null and both do nothing.
     */
    public void init(Context context, RelativeLayout layout) {
        this.context = context;
        icon = new ImageView(context);
        layout.addView(icon, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // The listener sits on the layout, not the icon, so any tap inside the layout counts.
        layout.setOnClickListener(v -> {
            StatisticsUtil.logClick("shouye.message", false);
            // The caller's listener runs before the page action, so it always sees the click, even
            // when no frame is configured.
            if (clickListener != null) {
                clickListener.run();
            }
            // While the frame stays at -1, a click only logs and runs the listener.
            if (MESSAGE_CENTER_FRAME != -1) {
                com.evtanix.middleware.MiddlewareProxy.executorAction(new ActionRequest(1, MESSAGE_CENTER_FRAME));
            }
        });
    }

    /** Runs on each click of the entry, before the page opens (the community bar logs its own statistic). */
    public void setOnMessageClickListener(Runnable listener) {
        clickListener = listener;
    }

    /** Applies the current theme's icon. */
    public void refresh() {
        if (icon != null) {
            // The drawable is looked up again on every refresh, so a theme change shows after the
            // next refresh call.
            icon.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.account_icon_message));
        }
    }

    /** Shows the entry. */
    public void start() {
        if (icon != null) {
            ((View) icon.getParent()).setVisibility(View.VISIBLE);
        }
    }
}
