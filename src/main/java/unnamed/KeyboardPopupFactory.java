/*
 * Builds the app's KeyboardPopups from views made in code or inflated, and passes push banners to
 * the activity together with a delay. The single shared instance makes every popup through a
 * KeyboardPopup builder. It then sets a transparent mask and wires the button or tap handlers,
 * which dismiss the popup they belong to. Each push variant turns its model into a title and a
 * text through banner. It then hands the result to Hexin.showFloatingDialog or
 * LandscapeActivity.showDialogDelayed, with 0 or the caller's delay.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.service.push.DealBackShowModel;
import com.evtanix.android.service.push.PushService;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.monitrade.R;

/**
 * Builds the app's KeyboardPopups: the bar over the system input method that switches back to the
 * app's keyboard, the floating account menu, and the push banners at the top of the window (handed
 * to the activity, which shows one at a time).
 */
public class KeyboardPopupFactory {
    /** How long a push banner stays unless the user holds it. */
    static final long PUSH_SHOW_TIME = 5000L;
    /**
     * Created eagerly, so getInstance needs no locking and always returns this one object.
     */
    private static final KeyboardPopupFactory INSTANCE = new KeyboardPopupFactory();

    public static KeyboardPopupFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The bar shown over the system input method (keyboard type 16): its key goes back to the
     * app's keyboard of the given type (14 numbers, 15 letters), the other closes the input.
     */
    public KeyboardPopup createPopup(Context context, final HexinKeyboard keyboard, final EditText editText, final int toType) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE8));
        // Only toType 15 labels the key "ABC"; every other value labels it "123".
        TextView switchKey = barKey(context, toType == 15 ? "ABC" : "123");
        TextView closeKey = barKey(context, "关闭");
        bar.addView(switchKey, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(closeKey, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // The bar is built non-focusable and sits at the bottom.
        final KeyboardPopup popup = KeyboardPopup.builder(context).setContentView(bar).setGravity(Gravity.BOTTOM)
                .setFocusable(false).build();
        popup.setMaskColor(Color.TRANSPARENT);
        // Switching closes the bar and hides the system input. Then it sets the app keyboard type
        // and shows that keyboard 200 ms later, posted on the tapped key's view.
        switchKey.setOnClickListener(v -> {
            popup.dismiss();
            InputMethodHelper.showSystemInput(editText, false);
            if (keyboard != null) {
                // Any toType other than 15 falls back to 14, so an unexpected value still gives
                // the number keyboard.
                keyboard.setKeyboardType(toType == 15 ? 15 : 14);
                v.postDelayed(keyboard::showKeyboard, 200);
            }
        });
        // Closing only dismisses the bar and hides the system input; the app keyboard is left as
        // it is.
        closeKey.setOnClickListener(v -> {
            popup.dismiss();
            InputMethodHelper.showSystemInput(editText, false);
        });
        return popup;
    }

    /**
     * Same as createPopup with these arguments; it only delegates.
     */
    public KeyboardPopup create(Context context, HexinKeyboard keyboard, EditText editText, int toType) {
        return createPopup(context, keyboard, editText, toType);
    }

    /** The floating copy of the account option menu at the top; back runs the listener. */
    public KeyboardPopup createPopup(Context context, PopupShareListener listener) {
        View menu = LayoutInflater.from(context).inflate(R.layout.view_wt_account_menu, null);
        KeyboardPopup popup = KeyboardPopup.builder(context).setContentView(menu).setGravity(Gravity.TOP)
                .setShareListener(listener).build();
        popup.setMaskColor(Color.TRANSPARENT);
        return popup;
    }

    /** A text push. */
    public void show(Hexin activity, String pushData) {
        activity.showFloatingDialog(banner(activity, null, pushData), 0);
    }

    public void show(Hexin activity, String title, String body) {
        activity.showFloatingDialog(banner(activity, title, body), 0);
    }

    public void show(Hexin activity, DealBackShowModel model, String pushId, int pushDbId, long delayMs) {
        // The title is the code name and deal status joined by a space, the body is dealText, and
        // delayMs is passed on to the activity unchanged.
        activity.showFloatingDialog(banner(activity, model.codeName + " " + model.dealStatus, dealText(model)), delayMs);
    }

    public void show(Hexin activity, ConditionOrderShowModel model, String pushId, int pushDbId) {
        activity.showFloatingDialog(banner(activity, model.getTitle(), model.getContent()), 0);
    }

    public void showPushMessage(Hexin activity, PushService.PushMessage message, int type) {
        if (message != null) {
            // A null message shows nothing.
            activity.showFloatingDialog(banner(activity, message.getTitle(), message.getContent()), 0);
        }
    }

    public void showStringPush(LandscapeActivity activity, String pushData) {
        activity.showDialogDelayed(banner(activity, null, pushData), 0);
    }

    public void showDealBackPush(LandscapeActivity activity, DealBackShowModel model, String pushId, int pushDbId, long delayMs) {
        activity.showDialogDelayed(banner(activity, model.codeName + " " + model.dealStatus, dealText(model)), delayMs);
    }

    public void showConditionOrderPush(LandscapeActivity activity, ConditionOrderShowModel model, String pushId, int pushDbId) {
        activity.showDialogDelayed(banner(activity, model.getTitle(), model.getContent()), 0);
    }

    /** "买入 10.00 × 100 09:31:02", the deal line of a deal push. */
    private static String dealText(DealBackShowModel m) {
        // The constant's equals is called, so a null dealType gives "买入" as any non-sell value
        // does.
        String type = DealBackShowModel.DEAL_STATUS_SELL.equals(m.dealType) ? "卖出" : "买入";
        // A null dealTime leaves the line ending in a space instead of a time.
        return type + " " + m.price + " × " + m.mount + " " + (m.dealTime == null ? "" : m.dealTime);
    }

    /** A banner at the top: title and text; a tap closes it, and it closes itself after a while. */
    private KeyboardPopup banner(Context context, String title, String text) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // 12 dp turned into pixels for this screen, e.g. 24 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        box.setPadding(pad, pad, pad, pad);
        // With a null or empty title the banner has only the text row.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setText(title);
            box.addView(titleView);
        }
        TextView textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setText(text);
        box.addView(textView);
        final KeyboardPopup popup = KeyboardPopup.builder(context).setContentView(box).setGravity(Gravity.TOP)
                .setFocusable(false).build();
        popup.setMaskColor(Color.TRANSPARENT);
        // The banner closes itself after PUSH_SHOW_TIME, 5000 ms.
        popup.setAutoDismissDelay(PUSH_SHOW_TIME);
        box.setOnClickListener(v -> {
            // A tap first runs the click listener a caller set on the popup, if any, and then
            // always dismisses it.
            if (popup.getOnClickListener() != null) popup.getOnClickListener().onClick(popup, v);
            popup.dismiss();
        });
        return popup;
    }

    private static TextView barKey(Context context, String label) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        // 10 dp of padding on every side, converted like the banner's 12 dp.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        key.setPadding(pad, pad, pad, pad);
        return key;
    }
}
