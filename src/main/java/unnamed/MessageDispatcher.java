package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Stand-in for the payment services (Alipay, UnionPay, WeChat Pay) that the web pages start: no payment
 * service is reachable here, so every payment answers "unpaid" (a notice, and no success is ever reported).
 * Subclasses also use it as a base for dispatching events on their own thread ({@link #start}, {@link #quit}).
 */
public class MessageDispatcher {

    private static final String TAG = "MessageDispatcher";
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /** Starts the dispatcher (nothing to start for payments). */
    public void start() {
    }

    public void quit() {
    }

    /** A page's payment message (what 8): payment is unavailable. */
    public void dispatch(Message msg, Object host) {
        // Only msg.obj is logged, and a null msg is allowed.
        Logger2.w(TAG, "payment requested (" + (msg == null ? null : msg.obj) + "): no payment service, unpaid");
        notifyUnavailable(host);
    }

    /**
     * Both entry points end in dispatch, so every payment message gets the same unpaid notice.
     */
    public void handleMessage(Message msg, Object host) { dispatch(msg, host); }
    public void handlePayMessage(Message msg, Object host) { dispatch(msg, host); }

    /** The result a payment screen returned; without a payment service nothing was paid. */
    public void handlePayResult(String result, Object host) {
        // Results are only logged, and no notice is shown.
        Logger2.w(TAG, "pay result " + result + " ignored: unpaid");
    }

    /** Called by pages after a payment succeeded; none can succeed here. */
    public void notifyPaySuccess(Object page) {
        Logger2.w(TAG, "pay success reported by " + page + " without a payment service");
    }

    public void onPaySuccess(Object page) { notifyPaySuccess(page); }

    /** Whether the url asks to open the Alipay client. */
    public boolean isAlipayClientUrl(String url) {
        // "alipays:" does not start with "alipay:", so both schemes are checked. The check is
        // case-sensitive.
        return url != null && (url.startsWith("alipays:") || url.startsWith("alipay:"));
    }

    /** No Alipay here. */
    public boolean isAlipaySupported(Context context) {
        return false;
    }

    /** Opening the Alipay client: none is here, so the url is not handled. */
    public boolean handleAlipayClient(Context context) {
        return false;
    }

    /**
     * The caller gets no callback and no handler message, only the notice.
     */
    public void startAlipay(String url, Context context, Object callback, Handler handler) {
        Logger2.w(TAG, "alipay " + url + ": unpaid");
        notifyUnavailable(context);
    }

    public void startUnionPay(String url, Context context, Handler handler, Object callback) {
        Logger2.w(TAG, "unionpay " + url + ": unpaid");
        notifyUnavailable(context);
    }

    public void startWeixinPay(String url, Context context, Object callback) {
        Logger2.w(TAG, "weixin pay " + url + ": unpaid");
        notifyUnavailable(context);
    }

    private static void notifyUnavailable(Object host) {
        // The context comes from the host itself, else from a View, else from AppContextHolder.
        // Any other host, null included, uses that last fallback.
        Context context = host instanceof Context ? (Context) host
                : host instanceof android.view.View ? ((android.view.View) host).getContext() : AppContextHolder.getContext();
        // With no context at all, no notice shows. Toast needs a thread with a Looper, so a call
        // from a plain background thread throws.
        if (context != null) {
            Toast.makeText(context, "Payment is not available", Toast.LENGTH_SHORT).show();
        }
    }
}
