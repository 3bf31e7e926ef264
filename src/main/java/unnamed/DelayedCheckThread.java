/*
 * Runs the check f.a(host, tag, token) off the main thread, then reports back through the handler
 * f.d(host) with the tag as the message object. If the check passes, the handler gets message 2006
 * after a delay of f.e(host). If it fails, the handler gets message 2005 at once. When the handler
 * is null, no message is posted in either case.
 */
package unnamed;

import android.os.Message;

import com.unionpay.mobile.android.hce.f;

public final class DelayedCheckThread extends Thread {
    public DelayedCheckThread(f host, String tag, String token) {
        this.tag = tag;
        this.token = token;
        this.host = host;
    }

    @Override
    public final void run() {
        if(f.a(host, tag, token)) {
            if(f.d(host) != null) {
                Message message = f.d(host).obtainMessage(2006, tag);
                f.d(host).sendMessageDelayed(message, f.e(host));
            }
        } else
        if(f.d(host) != null) {
            Message message = f.d(host).obtainMessage(2005, tag);
            f.d(host).sendMessage(message);
            return;
        }
    }

    public final f host;
    public final String tag;
    public final String token;
}
