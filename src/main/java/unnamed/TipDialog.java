package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * STAND-IN for the carrier one-tap login dialog (login type 5). The carrier's sign-in SDK is
 * outside and not rebuilt: the dialog offers the one-tap login, and pressing it tells the auth
 * callback that the service is unavailable (LoginService.ERROR_NO_SERVICE).
 */
public class TipDialog extends Dialog {
    /**
     * The login type reported to the auth callback.
     */
    public static final int LOGIN_TYPE = 5;
    private AuthCallback authCallback;
    private ProgressBar progress;

    public TipDialog(Context context) {
        super(context);
    }

    public void setAuthCallback(AuthCallback callback) { this.authCallback = callback; }

    public void setProgressVisible(boolean visible) {
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Builds the content: the prompt, a progress bar and the one-tap button. */
    public void applyLayout() {
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels; for example, 48 px at density 3.0.
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(c);
        text.setText("本机号码一键登录");
        root.addView(text);
        progress = new ProgressBar(c);
        progress.setVisibility(View.GONE);
        root.addView(progress);
        Button login = new Button(c);
        login.setText("一键登录");
        login.setOnClickListener(v -> {
            // The progress bar stays shown after the error; nothing here hides it or dismisses the
            // dialog.
            setProgressVisible(true);
            if (authCallback != null) {
                // Every press reports ERROR_NO_SERVICE; with no callback set, a press only shows
                // the progress bar.
                authCallback.onAuthError(LOGIN_TYPE, LoginService.ERROR_NO_SERVICE, "本机号码一键登录不可用");
            }
        });
        root.addView(login);
        setContentView(root);
    }

    @Override
    public void show() {
        // Only applyLayout sets progress, so the content is built on the first show only, or not
        // at all if applyLayout was called earlier.
        if (progress == null) {
            applyLayout();
        }
        super.show();
    }
}
