/*
 * Builds the guide popup in code: a padded dark vertical layout holding the explanation text and
 * one text button. The button's label and action depend on whether the guide type is the login
 * guide. The popup spans the full width, wraps its height and closes on an outside touch. It also
 * keeps a login listener, which its opener sets and reads back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

/**
 * The K-line tool bar's buy/sell point guide: the points' explanation and a button. For the login guide
 * (BsPointHelper.GUIDE_LOGIN) the button opens the login, and the tool bar (the login listener) hears
 * the trade login; otherwise it only closes the guide.
 */
public class BsPointGuidePopup extends PopupWindow {
    private final int guideType;
    private LoginManager.LoginListener loginListener;

    public BsPointGuidePopup(Context context, int guideType) {
        super(context);
        this.guideType = guideType;
        // Twelve density-independent pixels in real pixels; at density 2.0, pad is 24.
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xEE333333);
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(R.string.index_explain_bspoint_kline);
        root.addView(text);
        TextView button = new TextView(context);
        button.setTextColor(0xFFFFB400);
        button.setGravity(Gravity.END);
        button.setPadding(0, pad, 0, 0);
        // This is decided once, in the constructor, and the click lambda captures it.
        boolean login = guideType == BsPointHelper.GUIDE_LOGIN;
        button.setText(login ? R.string.login : R.string.i_know);
        button.setOnClickListener(v -> {
            // The popup is dismissed first, so it is gone before the login screen opens.
            dismiss();
            if (login) MiddlewareProxy.gotoLoginActivity();
        });
        root.addView(button);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches can close the popup on Android
        // versions that need one.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public int getGuideType() { return guideType; }
    public void setLoginListener(LoginManager.LoginListener listener) { loginListener = listener; }
    public LoginManager.LoginListener getLoginListener() { return loginListener; }
}
