/*
 * Runs one signing at a time on a daemon thread and reports the result on the main thread. sign
 * stores the option and callback in shared fields and starts a SignThread. The thread checks the
 * option, the certificate status and a new signing context through HSSLLib, signs the data, and
 * posts either onSigned or an error code to the main-looper handler. After each run the thread
 * posts a reset that clears those fields and marks the manager idle again.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.lib.connection.HSSLLib;

public class HxSignManager {
    /**
     * Set false in sign and set true again only by the reset that the worker posts, so a run
     * counts as busy until its result has been delivered.
     */
    public volatile boolean idle = true;
    public Handler handler = new Handler(Looper.getMainLooper());
    public SignCallback callback;
    public CertificateSignOption certificateSignOption;

    /**
     * Called on the worker thread; the callback field is read only later, when the runnable runs
     * on the main thread.
     */
    public final void postError(final int errorCode, final String errorMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyFailed(errorMessage, errorCode);
            }
        });
    }

    private void notifyFailed(String message, int errorCode) {
        notifyFailed(callback, message, errorCode);
    }

    /**
     * Does nothing for a null callback. When an application is available, the code and the message
     * are passed, in that order, as the two format arguments of a string resource; otherwise the
     * raw message is delivered.
     */
    private void notifyFailed(SignCallback callback, String message, int errorCode) {
        if (callback != null) {
            Application app = com.evtanix.plat.android.HexinApplication.getHxApplication();
            String errorMessage = message;
            if (app != null) {
                errorMessage = String.format(app.getString(IfundStringIds.hssl_certificate_sign_error_msg), new Object[]{errorCode, message});
            }
            callback.onFailed(errorCode, errorMessage);
        }
    }

    /**
     * 使用证书对数据进行签名
     *
     * @param option 请参考{@linkplain CertificateSignOption}
     */
    public void sign(CertificateSignOption option, SignCallback callback) {
        // While busy, only the new caller is told, with code -2117; the running request's option
        // and callback stay in place.
        if (!idle) {
            final SignCallback busyCallback = callback;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyFailed(busyCallback, "正在签名中...", -2117);
                }
            });
            return;
        }
        idle = false;
        this.certificateSignOption = option;
        this.callback = callback;
        SignThread signThread = new SignThread("HxSignDataThread");
        signThread.setDaemon(true);
        signThread.start();
    }

    public class SignThread extends Thread {

        public SignThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            try {
                if (certificateSignOption == null) {
                    postError(-2118, "certificateSignOption == null");
                    return;
                }
                String path = certificateSignOption.getCertificatePath();
                // A status of -1 maps to -2111 and -2 maps to -2112; any other status proceeds to
                // signing.
                int status = HSSLLib.getCertificateStatus(path);
                if (status == -1) {
                    postError(-2111, "证书不存在");
                    return;
                } else if (status == -2) {
                    postError(-2112, "证书已过期");
                    return;
                }
                long certSignCtxHandle = HSSLLib.createHcoordContext();
                if (certSignCtxHandle == 0) {
                    postError(-2119, "创建协同签名上下文失败");
                    return;
                }
                // Milliseconds become whole seconds by integer division, e.g. 5999 ms gives 5.
                final byte[] signedData = HSSLLib.signData(certSignCtxHandle,
                        certificateSignOption.getIdentity(),
                        certificateSignOption.getCredential(),
                        certificateSignOption.getTimeMillis()/1000, // need second not millisecond
                        path,
                        certificateSignOption.getDataType(),
                        certificateSignOption.getData(),
                        certificateSignOption.getData().length,
                        certificateSignOption.getSignFlags());
                if (signedData == null) {
                    // The native error bytes are decoded as GBK and reported with -2119, the same
                    // code used when creating the context fails.
                    String errorMessage = new String(HSSLLib.getLastError(certSignCtxHandle), "GBK");
                    postError(-2119, errorMessage);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSigned(signedData);
                        }
                    });
                }
            } catch (Exception e) {
                postError(-2115, e.getMessage());
            } finally {
                // idle is reset after clearState runs, so a new sign call keeps the callback and
                // option it sets.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        clearState();
                        idle = true;
                    }
                });
            }
        }

        private void clearState() {
            certificateSignOption = null;
            callback = null;
        }

        private void onSigned(byte[] signedData) {
            if (callback != null) {
                callback.onSigned(signedData);
            }
        }
    }
}
