/*
 * Creates TitleStruct objects whose left, middle and right views are built in code from a Context.
 * Every public build form ends in assemble, which always puts a back button on the left and a
 * refresh button on the right. It adds a title box in the middle only when a title or subtitle is
 * given. The fixed view ids let pages find the buttons again with findViewById, and
 * createRefreshAnimation supplies the spin for the refresh icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * Builds the trade pages' title bars in code: a back button (view id 3002) on the left, the title
 * (with an optional second line) in the middle, and on the right a refresh button (a RelativeLayout,
 * id 3000) holding its icon (id 3001).
 */
public class TitleStructBuilder {
    public static final int ID_REFRESH = 3000, ID_REFRESH_ICON = 3001, ID_BACK = 3002;

    public View createBackButton(Context context) {
        ImageView back = new ImageView(context);
        back.setId(ID_BACK);
        back.setImageResource(R.drawable.titlebar_back_normal_img);
        // Padding values are in pixels and widen the touch area around the icon.
        back.setPadding(24, 12, 24, 12);
        return back;
    }

    /**
     * The id parameter lets buildWithUpdateButton give the button R.id.update_layout instead of
     * ID_REFRESH; the icon inside always keeps ID_REFRESH_ICON.
     */
    private RelativeLayout createRefreshButton(Context context, int id) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(id);
        ImageView icon = new ImageView(context);
        icon.setId(ID_REFRESH_ICON);
        icon.setImageResource(R.drawable.refresh);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centering keeps the icon in the middle of the padded button.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(icon, lp);
        layout.setPadding(24, 12, 24, 12);
        return layout;
    }

    private View createTitle(Context context, String title, String subtitle) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView main = new TextView(context);
        main.setText(title);
        main.setTextColor(Color.WHITE);
        // setTextSize with a single value uses sp units, so the 17 and 12 sizes scale with the
        // user's font setting.
        main.setTextSize(17);
        box.addView(main);
        // A null or empty subtitle leaves the box with only the title line.
        if (!TextUtils.isEmpty(subtitle)) {
            TextView sub = new TextView(context);
            sub.setText(subtitle);
            sub.setTextColor(Color.WHITE);
            sub.setTextSize(12);
            box.addView(sub);
        }
        return box;
    }

    private TitleStruct assemble(Context context, String title, String subtitle, int refreshId) {
        TitleStruct struct = new TitleStruct();
        struct.setLeftView(createBackButton(context));
        // With both null, as in build(Context), there is no middle view and the page keeps its own
        // title; an empty subtitle from the account form still creates the box.
        if (title != null || subtitle != null) struct.setMiddleView(createTitle(context, title, subtitle));
        struct.setRightView(createRefreshButton(context, refreshId));
        return struct;
    }

    /** Title bar with the back and refresh buttons; the page keeps its own title. */
    public TitleStruct build(Context context) {
        return assemble(context, null, null, ID_REFRESH);
    }

    public TitleStruct createTitleStruct(Context context) {
        return build(context);
    }

    public TitleStruct buildRefreshTitle(Context context) {
        return build(context);
    }

    public TitleStruct createRefreshTitle(Context context) {
        return build(context);
    }

    /** The same bar whose refresh button has the id R.id.update_layout. */
    public TitleStruct buildWithUpdateButton(Context context) {
        return assemble(context, null, null, R.id.update_layout);
    }

    /** Title over a line that names the account (label and account text). */
    public TitleStruct build(Context context, String title, String label, String account) {
        // Missing parts become empty and trim drops the leading space. Label "Account" with
        // account "123" gives "Account 123", a null label with "123" gives "123", and both null
        // give "", which shows no second line.
        String line = (label == null ? "" : label) + (account == null ? "" : " " + account);
        return assemble(context, title, line.trim(), ID_REFRESH);
    }

    public TitleStruct createAccountTitle(Context context, String title, String label, String account) {
        return build(context, title, label, account);
    }

    public TitleStruct buildTitle(Context context, String title, String label, String account) {
        return build(context, title, label, account);
    }

    /** Bar shown when the page could not load: back and refresh only. */
    public TitleStruct buildErrorTitle(int leftMode, int rightMode, Context context) {
        return build(context);
    }

    /** Endless turn of the refresh icon. */
    public RotateAnimation getRefreshAnimation() { return createRefreshAnimation(); }

    public RotateAnimation createRefreshAnimation() {
        // Pivots at the icon's center (half its width and height) and makes one full turn every
        // 600 ms, repeating until cleared; the linear interpolator keeps the speed even across
        // turns.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(600);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }
}
