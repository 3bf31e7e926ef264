/*
 * Holds one self-selected stock as plain fields; each group of getters returns the same field, so
 * code, name and market each have several accessor names. Code and market are fixed at
 * construction, only the name can change.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** One self-selected stock: code, name and market id. */
public class SelfStockInfo2 {
    private final String code;
    private String name;
    private final String market;

    public SelfStockInfo2(String code, String name, String market) {
        this.code = code;
        this.name = name;
        this.market = market;
    }

    public String getCode() { return code; }
    public String getStockCode() { return code; }
    public String getName() { return name; }
    public String getStockName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setStockName(String name) { this.name = name; }
    public String getMarket() { return market; }
    public String getMarketId() { return market; }
    public String getMarketCode() { return market; }
    public String getCategory() { return market; }

    /** Same code, and same market where both know theirs. */
    public boolean isSameStock(EQBasicStockInfo info) {
        if (info == null || !TextUtils.equals(code, info.mStockCode)) return false;
        // An empty or null market on either side counts as a match, so code X with market ""
        // equals code X with market "SH"; when both markets are set they must be equal.
        return TextUtils.isEmpty(market) || TextUtils.isEmpty(info.mMarket) || TextUtils.equals(market, info.mMarket);
    }
}
