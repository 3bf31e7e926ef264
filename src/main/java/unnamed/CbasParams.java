/*
 * Every build, create and buildByType variant ignores its arguments and returns a new CbasParams
 * with default fields, so the fields must be set on the result afterwards. The static Builder,
 * Companion and LoginParamBuilder are shared instances through which these methods can be called.
 */
package unnamed;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;

/** Members whose job the callers do not show keep neutral values. */
public class CbasParams {
    public CbasParams build(Context p0) { return new CbasParams(); }
    public CbasParams build(Context p0, int p1, AccountInfo p2) { return new CbasParams(); }
    public CbasParams build(Context p0, AccountInfo p1) { return new CbasParams(); }
    public CbasParams create(Context p0) { return new CbasParams(); }
    public CbasParams create(Context p0, int p1, AccountInfo p2) { return new CbasParams(); }
    public CbasParams create(AppCompatActivity p0, AccountInfo p1) { return new CbasParams(); }
    public CbasParams createLoginParam(AppCompatActivity p0, AccountInfo p1) { return new CbasParams(); }
    public CbasParams build(AppCompatActivity p0, AccountInfo p1) { return new CbasParams(); }
    public CbasParams buildByAccount(Context p0, AccountInfo p1) { return new CbasParams(); }
    public CbasParams buildByType(Context p0, int p1, Object p2) { return new CbasParams(); }
    public static final CbasParams LoginParamBuilder = new CbasParams();
    /**
     * account and accountInfo are two separate fields, both null on a fresh instance, and nothing
     * here keeps them in step.
     */
    public AccountInfo account;
    public int loginMode;
    public boolean jumpAfterLogin;
    public Object autoLogin;
    public Object fingerprintLogin;
    public Object baseAccount;
    public boolean rebind;
    public boolean clearFingerprint;
    public boolean refreshAfterLogin;
    public Object themeStyle;
    public AccountInfo accountInfo;
    public boolean showAccountLogin;
    public boolean needSelectAccount;
    public boolean showAccountList;
    /**
     * Static and shared, so fields set on Builder, Companion or LoginParamBuilder are seen by
     * every user of that instance.
     */
    public static final CbasParams Builder = new CbasParams();
    public static final CbasParams Companion = new CbasParams();
}
