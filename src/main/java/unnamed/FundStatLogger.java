package unnamed;

import com.evtanix.android.component.firstpage.fund.model.FundSupObj;

/**
 * Click statistics of the fund first page: a module's click is recorded as its page or module id
 * followed by the click's suffix, with the module's resource log id as the resource of the record.
 */
public final class FundStatLogger {
    private final String name;
    private final String resourceId;

    private FundStatLogger(String name, String resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }

    /** The statistics tag of the fund page with the log id. */
    public static String buildTag(String logId) {
        return logId;
    }

    public static FundStatLogger create(String prefix, FundSupObj module, String suffix) {
        // prefix and suffix are joined with no separator, e.g. "fund_" + "more" gives "fund_more".
        // A null module leaves the resource null.
        return new FundStatLogger(prefix + suffix, module != null ? module.getLogidRes() : null);
    }

    public static FundStatLogger build(String prefix, FundSupObj module, String suffix) {
        return create(prefix, module, suffix);
    }

    /** A click on one of the page's own controls ("login", "sousuo" ...). */
    public static FundStatLogger event(String logId, String action) {
        // The log id and action are joined by a dot, e.g. "x.login", with no resource.
        return new FundStatLogger(logId + "." + action, null);
    }

    public void send() {
        StatisticsUtil.logClick(name, new StatParam(null, null, resourceId), false);
    }

    public void report() {
        send();
    }
}
