/*
 * Gathers helpers for the depository pages: a stored flag for the asset notice point, rise/fall
 * colouring of number strings, and a once-a-day sync check kept in shared preferences. It also
 * keeps an in-memory list of typed but unbound card ids per user, opens links into the account
 * app, and adds a text watcher that groups typed digits with spaces. The state shared across calls
 * is the static userCardIds map, keyed by the current user id, and the preference holding the last
 * sync day.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * China Securities Depository (CSDC) helpers: asset notice point, gain/loss colours, the card/phone input format and
 * the typed but unconfirmed card ids per user (kept in memory). Not shown in the tree: the sync schedule (here once a
 * day), any transform of the card id/phone before they are sent (here the plain digits) and the account app's
 * download page (here the market page of its package).
 */
public final class CSDCUtils {
    private CSDCUtils() {
    }

    public static boolean hasNewAssetNotice() {
        // Defaults to true, so the point shows until something stores false under this key.
        return SharedPrefsHelper.getBoolean("_sp_csdc_show_point", "_sp_csdc_show_point", true);
    }

    private static final String ACCOUNT_APP = "com.evtanix.zhanghu";
    private static final String SP_NAME = "_sp_csdc_show_point";
    private static final String SP_SYNC_DAY = "_sp_csdc_sync_day";

    /** Card ids the user typed on the add page and hasn't bound yet, by user id. */
    public static final HashMap<String, ArrayList<String>> userCardIds = new HashMap<>();

    /** Rise colour above zero, fall colour below it, {@code def} for zero or a non-number. */
    public static int getValueColor(String value, int def) {
        double v;
        try {
            // A null value makes trim() throw, which the catch turns into def. "+1.5%" parses to
            // 1.5 and gives the rise colour, "-0.3" the fall colour.
            v = Double.parseDouble(value.trim().replace("%", ""));
        } catch (RuntimeException e) {
            return def;
        }
        if (v == 0) {
            return def;
        }
        return ThemeUtils.getColor(HexinApplication.getInstance(), v > 0 ? R.color.red_E93030 : R.color.green_009900);
    }

    public static int getColorByValue(String value, int def) {
        return getValueColor(value, def);
    }

    public static int getTextColor(String value, int def) {
        return getValueColor(value, def);
    }

    public static void setColoredText(TextView view, String text, int color) {
        view.setText(text);
        view.setTextColor(color);
    }

    public static void setTextWithColor(TextView view, String text, int color) {
        setColoredText(view, text, color);
    }

    public static void setValueText(TextView view, String text, int color) {
        setColoredText(view, text, color);
    }

    /** A sync of the cached list is due once a day. */
    public static boolean isNeedSync() {
        // The check also records today, so only the first call of a day returns true. A second
        // call on the same day returns false whatever happened after the first.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Context c = HexinApplication.getInstance();
        if (today.equals(SharedPrefsHelper.getString(c, SP_NAME, SP_SYNC_DAY))) {
            return false;
        }
        SharedPrefsHelper.putString(c, SP_NAME, SP_SYNC_DAY, today);
        return true;
    }

    private static ArrayList<String> userCards() {
        // Creates and stores the list on first use, so callers always get the live list and change
        // it in place.
        String user = String.valueOf(MiddlewareProxy.getUserId());
        ArrayList<String> list = userCardIds.get(user);
        if (list == null) {
            list = new ArrayList<>();
            userCardIds.put(user, list);
        }
        return list;
    }

    public static void removeCard(String cardId) {
        userCards().remove(cardId);
    }

    /** Keeps a typed card id that isn't bound yet. */
    public static void addUnboundCard(String cardId) {
        ArrayList<String> list = userCards();
        // Duplicates are ignored, so each id is kept at most once.
        if (!list.contains(cardId)) {
            list.add(cardId);
        }
    }

    /** A card id handed in from the unconfirmed list is now bound. */
    public static void onCardBound(String cardId) {
        removeCard(cardId);
    }

    /** The card id / phone number as it is sent. */
    public static String formatForSend(String digits) {
        // Returns the digits unchanged, so what is sent equals what the caller passes in.
        return digits;
    }

    /** Opens a link of the account app. */
    public static void openAccountAppLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no app takes the link
        }
    }

    /** Opens the download page of the account app. */
    public static void openAccountAppDownload(Context context) {
        openAccountAppLink(context, "market://details?id=" + ACCOUNT_APP);
    }

    /**
     * Formats {@code target} as it is typed: at most {@code maxLength} characters with a space at each of
     * {@code spaces}; {@code button} is enabled while {@code input} and {@code other} both hold text.
     */
    public static void bindInputFormat(final EditText input, final View button, final EditText other, final EditText target,
                         int maxLength, final List<Integer> spaces) {
        // The length filter sits on target, so maxLength counts the inserted spaces as well as the
        // digits.
        target.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When target is input, the setText below fires this watcher again; the flag stops
                // that nested call from reformatting.
                if (formatting) {
                    return;
                }
                String digits = target.getText().toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // spaces holds positions in the formatted text. With spaces [4, 9] and digits
                    // "12345678", a space goes in once the builder holds 4 characters, giving
                    // "1234 5678"; a ninth digit would get a second space before it.
                    if (spaces.contains(sb.length())) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // Text is written only when it differs. When it is written, the caret moves to the
                // end, even after an edit in the middle.
                if (!sb.toString().equals(target.getText().toString())) {
                    formatting = true;
                    target.setText(sb);
                    target.setSelection(target.getText().length());
                    formatting = false;
                }
                button.setEnabled(input.getText().length() > 0 && other.getText().length() > 0);
            }
        });
    }
}
