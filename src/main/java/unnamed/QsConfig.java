package unnamed;

import android.text.TextUtils;

/**
 * A broker's configuration for Hong Kong and US trading, as the broker list hands it out (see
 * BrokerInfoManager): its name and markets, the login page's hints and tips, the function bits
 * (0x01 customer service, 0x02 forgot password), and the pages of the broker's web services.
 * The hint and tip getters take a null config and then give the default texts.
 */
public class QsConfig {
    /**
     * These defaults apply when the config is null or its own text is null or empty.
     */
    public static final String DEFAULT_ACCOUNT_HINT = "请输入交易账号";
    public static final String DEFAULT_PASSWORD_HINT = "请输入交易密码";
    public static final String DEFAULT_DYNAMIC_PASSWORD_HINT = "请输入动态密码";
    public static final String DEFAULT_ACCOUNT_EMPTY_TIP = "交易账号不能为空";
    public static final String DEFAULT_PASSWORD_EMPTY_TIP = "交易密码不能为空";
    public static final String DEFAULT_DYNAMIC_PASSWORD_EMPTY_TIP = "动态密码不能为空";

    public static class BrowserConfig { public String pageUrl, targetUrl; }
    public static class CookieConfig { public String url; }
    public static class ForgetConfig { public String forgetUrl; }
    public static class ContactInfo { public String phone; }
    public static class ServiceInfo { public String hotline; }
    /** The deposit (or repay) entry of the capital page. */
    public static class DepositConfig { public boolean enabled; public String title, url, statId; }

    /** The broker (info and qsInfo) and the user's account there (userInfo). */
    public AccountInfo2 info, qsInfo, userInfo;
    public BrowserConfig browserConfig;
    public CookieConfig cookieConfig;
    public ForgetConfig forgetConfig;
    public ContactInfo contactInfo;
    public ServiceInfo serviceInfo;
    public DepositConfig depositConfig;
    /** Whether the broker's HK/US trading is open (h: the same flag under its short name). */
    public boolean hkUsEnabled, h;
    /**
     * Bit flags: 0x01 is customer service and 0x02 is forgot password. For example, 3 means both;
     * test with (functionFlags & 0x02) != 0.
     */
    public int functionFlags;
    public String url;
    /**
     * These fields stay as set. The static getters swap in the matching DEFAULT_ text when a field
     * is null or empty.
     */
    public String accountHint, passwordHint, dynamicPasswordHint;
    public String accountEmptyTip, passwordEmptyTip, dynamicPasswordEmptyTip;
    /**
     * Only hasDynamicPassword reads this flag. The dynamic-password hint and tip are returned
     * whether or not it is set.
     */
    public boolean dynamicPassword;

    public int getFunctionFlags() { return functionFlags; }
    /** The broker's page (its resource key). */
    public String getUrl() { return url; }

    /**
     * Empty counts as missing, so a broker that sends "" still gets the default text.
     */
    private static String or(String v, String def) { return TextUtils.isEmpty(v) ? def : v; }

    public static String getAccountHint(QsConfig c) { return or(c == null ? null : c.accountHint, DEFAULT_ACCOUNT_HINT); }
    public static String getPasswordHint(QsConfig c) { return or(c == null ? null : c.passwordHint, DEFAULT_PASSWORD_HINT); }
    /**
     * The trade password uses the same hint as the login password.
     */
    public static String getTradePwdHint(QsConfig c) { return getPasswordHint(c); }
    public static String getDynamicPasswordHint(QsConfig c) {
        return or(c == null ? null : c.dynamicPasswordHint, DEFAULT_DYNAMIC_PASSWORD_HINT);
    }
    public static String getDynamicPwdHint(QsConfig c) { return getDynamicPasswordHint(c); }
    /**
     * A null config counts as having no dynamic password.
     */
    public static boolean hasDynamicPassword(QsConfig c) { return c != null && c.dynamicPassword; }
    public static boolean hasDynamicPwd(QsConfig c) { return hasDynamicPassword(c); }

    public static String getAccountEmptyTip(QsConfig c) { return or(c == null ? null : c.accountEmptyTip, DEFAULT_ACCOUNT_EMPTY_TIP); }
    public static String getPasswordEmptyTip(QsConfig c) { return or(c == null ? null : c.passwordEmptyTip, DEFAULT_PASSWORD_EMPTY_TIP); }
    public static String getDynamicPasswordEmptyTip(QsConfig c) {
        return or(c == null ? null : c.dynamicPasswordEmptyTip, DEFAULT_DYNAMIC_PASSWORD_EMPTY_TIP);
    }
}
