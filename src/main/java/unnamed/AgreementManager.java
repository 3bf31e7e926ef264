package unnamed;

import android.content.Context;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AgreementManager {
    private static final AgreementManager sInstance = new AgreementManager();
    public static AgreementManager getInstance() { return sInstance; }
    public static AgreementManager a() { return sInstance; }
    public Object showAgreement(Context p0, AccountInfo p1, String p2, int p3, Object p4) { return null; }
    public Object login(Context p0, AccountInfo p1, String p2, int p3, Object p4) { return null; }
    public static AgreementManager a(Context p0, AccountInfo p1, String p2, int p3, Object p4) { return null; }
    /** Told how a login that an agreement asked for ended: its result (reason, broker id, reply data) or that it was cancelled. */
    public interface LoginListener {
        default void onLoginResult(String reason, String brokerId, Object data) {}
        default void onCancel() {}
    }
}
