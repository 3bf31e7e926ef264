package unnamed;

/**
 * The parameters of a trade login or account bind request, handed back to the listeners with the
 * reply. The constructor takes the callers' eleven positional values: account, password, comm
 * password, broker/scope id, scope type, extra id, the "#"-joined broker info (loginInfo), a
 * reserved slot, the save flag or extra value, the version "1" and a last flag or name.
 */
public class ResponseData {
    public String account;
    public String password;
    public String commPassword;
    public String qsId;
    public String scopeType;
    public String extraId;
    public String loginInfo;
    public Object reserved;
    public Object extra;
    public String version;
    public Object flag;
    /** 1 stock, 2 margin (rzrq), 6 combined; set by the login and bind pages after building. */
    public int accountType;
    /** Login step and result codes, set by the login engine that answers the request. */
    public int status;
    public int currentStep;
    public int requestType;
    public int loginType;
    public int o;
    public String rzrqAccount;
    public String rzrqPassword;
    public String relatedAccount;
    public String relatedPassword;
    public String fundId;
    public String zfbFilter;
    /** The key of the account the answer is for (handleNotify's key): the account number unless the engine sets another. */
    public String tipsText;

    public ResponseData(Object account, Object password, Object commPassword, Object qsId, Object scopeType,
            Object extraId, String loginInfo, Object reserved, Object extra, String version, Object flag) {
        this.account = str(account);
        this.password = str(password);
        this.commPassword = str(commPassword);
        this.qsId = str(qsId);
        this.scopeType = str(scopeType);
        this.extraId = str(extraId);
        this.loginInfo = loginInfo;
        this.reserved = reserved;
        this.extra = extra;
        this.version = version;
        this.flag = flag;
        // Starts as the account number, and the login engine may replace it with another key.
        this.tipsText = this.account;
    }

    private static String str(Object o) {
        // Null stays null rather than becoming the text "null".
        return o == null ? null : String.valueOf(o);
    }

    /** "qsId#brokerId#yybId#wtid" of a broker record, or null without one. */
    public static String formatYybInfo(AccountInfo2 info) {
        if (info == null) {
            return null;
        }
        // qsId wins over qsid. Missing parts become empty, so there are always four fields, e.g.
        // "12#3##7" without a yybId.
        return nz(info.qsId != null ? info.qsId : info.qsid) + "#" + nz(info.brokerId) + "#" + nz(info.yybId)
                + "#" + nz(info.wtid);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * These aliases all give the same text as formatYybInfo.
     */
    public static String buildYybInfo(AccountInfo2 info) {
        return formatYybInfo(info);
    }

    public static String buildSelectData(AccountInfo2 info) {
        return formatYybInfo(info);
    }

    public static String buildCpwl(AccountInfo2 info) {
        return formatYybInfo(info);
    }

    public static String encode(AccountInfo2 info) {
        return formatYybInfo(info);
    }

    public static String getQueryData(Object querier) {
        // Anything other than an AccountInfo2, null included, gives null.
        return querier instanceof AccountInfo2 ? formatYybInfo((AccountInfo2) querier) : null;
    }
}
