/*
 * Requests the earliest day the margin bills can be queried and reports it to one stored callback.
 * loadMonthSpan chooses either the local job or the remote request. Both reply paths end in parse,
 * which forwards only a successful reply that carries a non-empty start time.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds from which day the margin account's bills can be queried: the interval request that
 * QingCangStocksPage also sends (the local job "bills_inteval", else capitalinfo/info/interval through
 * CapitalSyncManager for the account 119). A reply with error_code "0" and ex_data.start_time is
 * handed to the caller as {"starttime": start_time}; any other reply is dropped.
 */
public class SupportMonthsLoader implements YkBusinessListener, RealtimePriceListener {
    /** Told the span of months the bills can be queried over. */
    public interface Callback {
        void onReceivedSupportMonthsArea(Map<String, String> result);
    }

    /**
     * Replaced on every loadMonthSpan call, so a reply always goes to the callback of the latest
     * call, even when it answers an earlier request.
     */
    private Callback callback;
    /**
     * Stays null in local mode. Remote replies are matched against it, so records for other
     * accounts are ignored.
     */
    private AccountInfo account;

    public void loadMonthSpan(Callback callback) {
        this.callback = callback;
        // In local mode the reply comes through onCallBack(JSONObject), so no account lookup or
        // remote request is made.
        if (LocalModeChecker.isIntervalLocalMode()) {
            LocalBizManager.getInstance().request("bills_inteval", this);
            return;
        }
        account = AccountManager4.getAccount(119);
        String param = AccountFilter.buildRequestParam(account, "Host=xcs_analysis\n",
                "Url=capitalinfo/info/interval?userid=%s&zjzh=%s&qsid=%s",
                "&encode=snappy&terminal=2&version=G037.08.431.1.32\nflag=get");
        CapitalSyncManager.request(account, 2151, true, param, this);
    }

    private void parse(JSONObject data) {
        JSONObject exData = data == null ? null : data.optJSONObject("ex_data");
        // A null reply ends here, as does any error_code other than "0" or a success without
        // ex_data.
        if (!"0".equals(data == null ? null : data.optString("error_code")) || exData == null) {
            return;
        }
        String start = exData.optString("start_time");
        // Read once into a local, so the null check and the call use the same callback.
        Callback c = callback;
        if (!TextUtils.isEmpty(start) && c != null) {
            Map<String, String> result = new HashMap<>();
            result.put("starttime", start);
            c.onReceivedSupportMonthsArea(result);
        }
    }

    @Override
    public void onCallBack(JSONObject data) {
        parse(data);
    }

    @Override
    public void onCallBack(String data) {
    }

    @Override
    public void receiveYKBusinessResouceData(YkDataRecord record, String data) {
        // Replies for other accounts or null records are skipped. A body that is not JSON is only
        // logged.
        if (record != null && record.isSameAccount(account)) {
            try {
                parse(new JSONObject(data));
            } catch (JSONException e) {
                Logger2.printException(e);
            }
        }
    }

    @Override
    public void receiveYKBusinessTextData(YkDataRecord record, String data) {
    }

    @Override
    public void receiveYKBusinessTimeOut(YkDataRecord record) {
    }
}
