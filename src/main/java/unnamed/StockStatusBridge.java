/*
 * Answers status queries as JSON strings built from MiddlewareProxy lookups. It reports whether a
 * market and numeric stock code form an index, whether a stock is on the self-stock list, and
 * whether the current user is temporary.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class StockStatusBridge {
	public String getStockIndexStatus(String market, String stockCode) {
	    int status = 0;
		JSONObject jsonObject = new JSONObject();

		try {
			// Empty inputs or a non-numeric code return {} with no status key at all. A valid code
			// that is not an index instead returns status 0.
			if (TextUtils.isEmpty(market) || TextUtils.isEmpty(stockCode)) {
				return jsonObject.toString();
			}

			if (!StockCodeChecker.isNumber(stockCode)) {
				return jsonObject.toString();
			}

			if (MiddlewareProxy.getIndex(market, Integer.valueOf(stockCode))) {
				status = 1;
			}
			jsonObject.put("status", status);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

    public String getSelfStockStatus(String market, String stockCode) {

        int status = 0;
        // A list of 3000 or more entries gives status 2 without checking membership. Otherwise,
        // status is 1 if the stock is present and 0 if it is absent.
        if (MiddlewareProxy.getSelfStockInfoSize() >= 3000) {
            status=2;
        } else {
            boolean selfStocked = MiddlewareProxy.isSelfStock(market, stockCode);
            if (selfStocked) {
                status=1;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * 判断是否是临时用户
     */
    public String getUserTempStatus() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The result key holds a boolean, whereas the other two methods return a numeric
            // status.
            jsonObject.put("result", MiddlewareProxy.isUserInfoTemp());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
