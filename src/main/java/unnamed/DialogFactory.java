/*
 * Builds every dialog from one layout and one dialog setup. createView lays out a white rounded
 * card with an optional title, then either a message in a scroll view or a caller's view, then a
 * button bar. buildDialog puts a view into a CommonDialog and gives every button carrying one of
 * the three known ids a listener that dismisses it. The many public methods only choose which
 * title, message, view and button labels to pass, and whether back can cancel. Callers find a
 * button by id after the dialog is built and set a listener, which replaces the dismiss listener
 * because a view keeps only one click listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * Builds the app's dialogs: a title (R.id.dialog_title), a message (R.id.prompt_content) or a given
 * view, and up to three buttons (R.id.cancel_btn, R.id.middle_btn, R.id.ok_btn) that callers look up to
 * set their listeners. A button with no text is left out. Buttons close the dialog until a caller sets
 * its own listener.
 */
public class DialogFactory {
    protected DialogFactory() {
    }

    // ----- the builder every variant goes through

    /** The dialog's content: title, message or view, and the buttons (cancel, middle, ok). */
    public static View createView(Context context, String title, CharSequence message, View content,
                                  String cancel, String middle, String ok) {
        // Sizes are given in dp and multiplied by density. At density 2.0 the corner radius is 16
        // px, the padding 32 px, the minimum width 560 px and the button bar 96 px high.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);
        root.setMinimumWidth((int) (280 * dp));
        int pad = (int) (16 * dp);
        // Null and "" both leave the title out, so dialogs built this way have no view with
        // R.id.dialog_title.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setId(R.id.dialog_title);
            titleView.setText(title);
            titleView.setTextColor(0xFF323232);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
        }
        // A given view takes the place of the message. The message is only checked for null, so ""
        // still builds an empty text view with padding. The text sits in a ScrollView so that long
        // text can scroll.
        if (content == null && message != null) {
            TextView text = new TextView(context);
            text.setId(R.id.prompt_content);
            text.setText(message);
            text.setTextColor(0xFF4A4A4A);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(pad, pad, pad, pad);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(text);
            content = scroll;
        }
        if (content != null) {
            // A view can have only one parent, and adding a view still attached elsewhere throws.
            // A view reused from an earlier dialog is therefore detached first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            // Weight 1 lets the content take whatever height the card has left after the title and
            // the button bar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        addButton(bar, R.id.cancel_btn, cancel, 0xFF666666);
        addButton(bar, R.id.middle_btn, middle, 0xFF666666);
        addButton(bar, R.id.ok_btn, ok, 0xFF1E78E6);
        // When there are no button labels the bar is left out, so no empty strip is kept at the
        // bottom.
        if (bar.getChildCount() > 0) {
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        }
        return root;
    }

    private static void addButton(LinearLayout bar, int id, String text, int color) {
        // A null or empty label adds no button, so a later findViewById on that id returns null.
        // Buttons that are added always run left to right as cancel, middle, ok.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(bar.getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        // Zero width with weight 1 splits the bar equally: two buttons get half each and three get
        // a third each.
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    /** A dialog around the given content; its buttons close it until callers set listeners. */
    public static CommonDialog buildDialog(View content) {
        return buildDialog(content.getContext(), content, true);
    }

    /**
     * Android refuses a window feature requested after setContentView, so the order here is
     * required. The cancelable flag covers the back key only. Touches outside never close the
     * dialog here; createBottomDialog turns them back on.
     */
    static CommonDialog buildDialog(Context context, View content, boolean cancelable) {
        final CommonDialog dialog = new CommonDialog(context, R.style.JiaoYiDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // The ids are searched anywhere inside content, so a caller's own view that uses these ids
        // also gets the dismiss listeners. A view without them, such as a bare TextView, gets none
        // and closes only by back.
        for (int id : new int[]{R.id.cancel_btn, R.id.middle_btn, R.id.ok_btn}) {
            View button = content.findViewById(id);
            if (button != null) {
                // The lambda captures the final dialog. Each click closes it until a caller sets
                // its own listener on the same button, which replaces this one.
                button.setOnClickListener(v -> dialog.dismiss());
            }
        }
        return dialog;
    }

    /**
     * Every dialog made through build can be closed by back, because build always passes true. The
     * variants that take a cancelable flag call createView and buildDialog themselves.
     */
    static CommonDialog build(Context context, String title, CharSequence message, View content,
                              String cancel, String middle, String ok) {
        return buildDialog(context, createView(context, title, message, content, cancel, middle, ok), true);
    }

    // ----- one button: title, message, button

    public static CommonDialog createDialog(Context c, String title, CharSequence message, String ok) {
        // Only the ok label is passed, so the bar holds a single button that spans its full width.
        return build(c, title, message, null, null, null, ok);
    }

    public static CommonDialog createOneButtonDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createSingleButtonDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createNoticeDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createAlertDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createOkDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createPromptDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog create(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createMessageDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createTipDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createConfirmDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createOneBtnDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createCommonDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    /** A message with a cancel and an OK button. */
    public static CommonDialog createPromptDialog(Context c, String title, CharSequence message, String cancel, String ok) {
        // Empty cancel text still drops that button, so the same call can yield a one-button
        // dialog.
        return build(c, title, message, null, cancel, null, ok);
    }

    /** A message with one button, without title; the last value is unused. */
    public static CommonDialog createPromptDialog(Context c, String message, String ok, int unused) {
        return build(c, null, message, null, null, null, ok);
    }

    public static CommonDialog create(Context c, String message, String ok, int unused) {
        return createPromptDialog(c, message, ok, unused);
    }

    public static CommonDialog createDialog(Context c, String message, String ok, int unused) {
        return createPromptDialog(c, message, ok, unused);
    }

    /** Title and two buttons, no message. */
    public static CommonDialog createConfirmDialog(Context c, String title, String cancel, String ok) {
        // Overload resolution picks this form when the third argument is declared String. So
        // createConfirmDialog(c, "Delete?", "Cancel", "OK") gives a title with Cancel and OK and
        // no message. A message held as a CharSequence, such as a Spanned, picks the title,
        // message and one-button form instead.
        return build(c, title, null, null, cancel, null, ok);
    }

    // ----- two buttons: title, message, cancel, ok

    public static CommonDialog createDialog(Context c, String title, String message, String cancel, String ok) {
        return build(c, title, message, null, cancel, null, ok);
    }

    /** A dialog of the given kind: 1 has only the OK button, others cancel and OK (what other kinds change is not known). */
    public static CommonDialog createDialog(Context c, int kind, String title, String message, String cancel, String ok) {
        // A null or empty cancel label also hides that button whatever the kind. So kind 0 with
        // cancel "Cancel" shows two buttons, while kind 0 with cancel null shows only OK.
        return build(c, title, message, null, kind == 1 ? null : cancel, null, ok);
    }

    public static CommonDialog createConfirmDialog(Context c, String title, String message, String cancel, String ok) {
        return createDialog(c, title, message, cancel, ok);
    }

    public static CommonDialog createTwoButtonDialog(Context c, String title, String message, String cancel, String ok) {
        return createDialog(c, title, message, cancel, ok);
    }

    public static CommonDialog createDoubleButtonDialog(Context c, String title, String message, String cancel, String ok) {
        return createDialog(c, title, message, cancel, ok);
    }

    public static CommonDialog createTwoBtnDialog(Context c, String title, String message, String cancel, String ok) {
        return createDialog(c, title, message, cancel, ok);
    }

    public static CommonDialog create(Context c, String title, String message, String cancel, String ok) {
        return createDialog(c, title, message, cancel, ok);
    }

    /** Message, cancel and ok buttons, no title. */
    public static CommonDialog createShakeDialog(Context c, String message, String cancel, String ok) {
        return build(c, null, message, null, cancel, null, ok);
    }

    /** Title, message and three buttons. */
    public static CommonDialog createDialog(Context c, String title, String message, String cancel, String middle, String ok) {
        // Any of the three labels can be null or empty to leave that button out. The buttons that
        // remain still share the bar equally.
        return build(c, title, message, null, cancel, middle, ok);
    }

    public static View createThreeButtonView(Context c, String title, String message, String cancel, String middle, String ok) {
        // Returns the bare layout, not a dialog, so the caller must wrap it, for example with
        // buildDialog(View), before it can be shown. The dismiss listeners only exist after that
        // step.
        return createView(c, title, message, null, cancel, middle, ok);
    }

    public static View createThreeButtonDialog(Context c, String title, String message, String cancel, String middle, String ok) {
        return createThreeButtonView(c, title, message, cancel, middle, ok);
    }

    public static View createMultiButtonBuilder(Context c, String title, String message, String cancel, String middle, String ok) {
        return createThreeButtonView(c, title, message, cancel, middle, ok);
    }

    public static CommonDialog createThreeBtnDialog(Context c, String title, String message, String cancel, String middle, String ok) {
        return createDialog(c, title, message, cancel, middle, ok);
    }

    /** The content of the login failure dialog: title, message and the cancel, tip and back buttons. */
    public static View createLoginFailView(Context c, String title, String message, String cancel, String middle, String ok) {
        return createThreeButtonView(c, title, message, cancel, middle, ok);
    }

    // ----- a given view as content

    public static CommonDialog createDialog(View content) {
        // The dialog takes the view's own context, so content must not be null.
        return buildDialog(content.getContext(), content, true);
    }

    public static CommonDialog createDialog(Context c, View content) {
        return buildDialog(c, content, true);
    }

    public static CommonDialog createCustomDialog(Context c, View content) {
        return buildDialog(c, content, true);
    }

    public static CommonDialog createCustomDialog(Context c, View content, boolean cancelable) {
        return buildDialog(c, content, cancelable);
    }

    public static CommonDialog createDialog(Activity activity, View content, boolean cancelable) {
        return buildDialog(activity, content, cancelable);
    }

    public static CommonDialog createViewDialog(Context c, View content) {
        return buildDialog(c, content, true);
    }

    public static CommonDialog createContentDialog(Context c, View content) {
        return buildDialog(c, content, true);
    }

    public static CommonDialog create(Context c, View content) {
        return buildDialog(c, content, true);
    }

    /** A help text in a dialog with no buttons. */
    public static CommonDialog createHelpDialog(Context c, TextView message) {
        // A TextView holds none of the button ids, so no listeners are set and the dialog closes
        // only by back.
        return buildDialog(c, message, true);
    }

    /** A bottom sheet: the view across the bottom of the screen. */
    public static CommonDialog createBottomDialog(Context c, View content) {
        CommonDialog dialog = buildDialog(c, content, true);
        // Reverses the false that buildDialog set, so a tap above the sheet closes it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity and layout pin the window to the bottom edge at full screen width, as tall
            // as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** A progress view shown over the given parent; cancelable by back. */
    public static CommonDialog createProgressDialog(Context c, View progress, ViewGroup parent) {
        CommonDialog dialog = buildDialog(c, progress, true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the window background given by the dialog style with a GradientDrawable
            // that has no color set.
            window.setBackgroundDrawable(new GradientDrawable());
        }
        return dialog;
    }

    /** Title, a view and one button; the last value is unused. */
    public static CommonDialog createDialog(Context c, String title, View content, String ok, int unused) {
        // The view fills the content slot and no message text is built. A null view leaves only
        // the title and the button.
        return build(c, title, null, content, null, null, ok);
    }

    /** Title, a view and up to three buttons; the view's title values are unused. */
    public static CommonDialog createContentDialog(Context c, String title, View content, String cancel, String middle,
                                                   String ok, int unused) {
        return build(c, title, null, content, cancel, middle, ok);
    }

    public static CommonDialog createThreeButtonViewDialog(Context c, String title, View content, String cancel, String middle, String ok) {
        return build(c, title, null, content, cancel, middle, ok);
    }

    /** Title, a view and two buttons; cancelable as given. */
    public static CommonDialog createCustomDialog(Context c, String title, View content, String cancel, String ok, boolean cancelable) {
        // build always passes true, so the cancelable flag is applied by calling createView and
        // buildDialog directly.
        return buildDialog(c, createView(c, title, null, content, cancel, null, ok), cancelable);
    }

    /** Title, a view and two buttons. */
    public static CommonDialog createViewDialog(Context c, String title, View content, String cancel, String ok) {
        return build(c, title, null, content, cancel, null, ok);
    }

    public static CommonDialog createTwoButtonViewDialog(Context c, String title, View content, String cancel, String ok) {
        return createViewDialog(c, title, content, cancel, ok);
    }

    public static CommonDialog createConfirmDialog(Context c, String title, View content, String cancel, String ok) {
        return createViewDialog(c, title, content, cancel, ok);
    }

    public static CommonDialog createDialog(Context c, String title, View content, String cancel, String ok, boolean cancelable) {
        // Same steps as the createCustomDialog form with a title, so back can be turned off for a
        // dialog with a view.
        return buildDialog(c, createView(c, title, null, content, cancel, null, ok), cancelable);
    }

    public static CommonDialog createViewDialog(Context c, String title, View content, String cancel, String ok, boolean cancelable) {
        return createDialog(c, title, content, cancel, ok, cancelable);
    }

    public static CommonDialog createCustomViewDialog(Context c, String title, View content, String cancel, String ok, boolean cancelable) {
        return createDialog(c, title, content, cancel, ok, cancelable);
    }

    public static CommonDialog createTipsDialog(Context c, String title, CharSequence message, String ok) {
        return createDialog(c, title, message, ok);
    }

    public static CommonDialog createTipDialog(Context c, String title, String message, String cancel, String middle, String ok) {
        return createDialog(c, title, message, cancel, middle, ok);
    }

    public static CommonDialog createTwoButtonDialog(Context c, String title, String message, String cancel, String middle, String ok) {
        return createDialog(c, title, message, cancel, middle, ok);
    }

    /** Message and two buttons, no title. */
    public static CommonDialog createTwoButtonDialog(Context c, String message, String cancel, String ok) {
        // The title is null, so the card starts with the message.
        return build(c, null, message, null, cancel, null, ok);
    }

    public static CommonDialog createCommonDialog(Context c, String title, String message, String cancel, String ok) {
        return createDialog(c, title, message, cancel, ok);
    }

    /** Title, message and two buttons; the style value is unused. */
    public static CommonDialog createDialogWithStyle(Context c, String title, String message, String ok, int unused) {
        // Only the ok label reaches createDialog, so the dialog shows a single button.
        return createDialog(c, title, message, ok);
    }

    /** The follow dialog: title, message and buttons (cancel, middle, ok); the type value is unused. */
    public static CommonDialog createFollowDialog(Context c, int unused, String title, String message, String cancel, String ok) {
        // Goes through the two-button createDialog, so the bar holds cancel and ok and never a
        // middle button.
        return createDialog(c, title, message, cancel, ok);
    }

    /** Gives a dialog the app's window settings (no title, not closed by a touch outside) and returns it. */
    public static CommonDialog setupDialog(CommonDialog dialog) {
        // A null dialog is returned unchanged. Only the outside-touch setting is applied here, and
        // buildDialog already sets it, so for dialogs from this class the call changes nothing.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }
}
