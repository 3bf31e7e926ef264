package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the PC login confirmation to the login server (string pc_login_confirm_url) as a form post: qrid,
 * userid, sessionid, remember (1/0). The server's protocol is not known: its JSON answer's "status" is passed
 * on as is; no answer, or one without a status, gives -1.
 */
public class LoginPresenterImpl implements LoginPresenter2 {
    private final JudgeCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public LoginPresenterImpl(JudgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void confirmLogin(final boolean remember, final String qrid) {
        // The placeholder address goes to the stand-in login server when the hexin.web setting names one.
        final String url = HexinApplication.getInstance().getString(R.string.pc_login_confirm_url)
                .replaceFirst("^http://localhost", System.getProperty("hexin.web", "http://localhost"));
        BackgroundExecutor.getExecutor().execute(() -> {
            int status = -1;
            try {
                // A null qrid is sent as an empty value, so the request still goes out.
                String form = "qrid=" + URLEncoder.encode(qrid == null ? "" : qrid, "UTF-8")
                        + "&userid=" + URLEncoder.encode(UserManager.INSTANCE.getUserIdNonNull(), "UTF-8")
                        + "&sessionid=" + URLEncoder.encode(String.valueOf(UserManager.INSTANCE.getSessionId()), "UTF-8")
                        + "&remember=" + (remember ? 1 : 0);
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
                // HttpURLConnection throws here on an HTTP error status, which ends in status -1.
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[2048];
                    // Reads in 2 KB chunks until the stream ends.
                    for (int n; (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    // A body that is not JSON throws and gives -1; JSON with no "status" also
                    // gives -1.
                    status = new JSONObject(buf.toString("UTF-8")).optInt("status", -1);
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                status = -1;
            }
            final int result = status;
            // The callback runs on the main thread exactly once per call, even after a failure.
            main.post(() -> callback.judgeInfor(result));
        });
    }
}
