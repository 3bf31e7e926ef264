package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Applies a self-stock list the pages send ("code|code...", optionally ",market|market...") as the
 * new list and order; SelfStockManager2 keeps the names it knows and tells its listeners
 * (syncSelfStockSuccess) once the list is in place.
 */
public class RequestSender2 {
    private static final RequestSender2 INSTANCE = new RequestSender2();

    public static RequestSender2 getInstance() { return INSTANCE; }

    public void send(String request) {
        SelfStockManager2 ssm = MiddlewareProxy.getSelfStockManager();
        if (ssm == null || request == null) return;
        // Limit 2: only the first comma separates codes from markets.
        String[] parts = request.split(",", 2);
        // The check is needed because "".split gives one empty string, not an empty list.
        String[] codes = TextUtils.isEmpty(parts[0]) ? new String[0] : parts[0].split("\\|");
        // There may be fewer markets than codes; a missing one counts as null.
        String[] markets = parts.length > 1 ? parts[1].split("\\|") : null;
        // Row 0 holds codes, row 1 markets, row 2 names, aligned by index.
        String[][] known = ssm.getSelfCodeList();
        String[] names = new String[codes.length];
        String[] marketIds = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // A null market matches the code in any market; the first match wins. With
            // "600000|000001,17" only the first code is tied to "17".
            String market = markets != null && i < markets.length ? markets[i] : null;
            marketIds[i] = market == null ? "" : market;
            names[i] = "";
            for (int k = 0; k < known[0].length; k++) {
                if (codes[i].equals(known[0][k]) && (market == null || market.equals(known[1][k]))) {
                    names[i] = known[2][k];
                    // A known entry's market replaces the one sent.
                    marketIds[i] = known[1][k];
                    break;
                }
            }
        }
        ssm.sync(codes, marketIds, names);
    }

    public void sendRequest(String request) { send(request); }
}
