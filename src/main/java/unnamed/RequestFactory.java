package unnamed;

import android.content.Context;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * Makes the requester of a stock's news list (the stock page's news tab): the list's address for a
 * page, the name its cached copy is kept under, and the parser of its XML. The address per market is
 * not known from the code: it is the string resource "fenshi_gg_news_url", a format filled with the
 * stock code, the market id and the page; without that resource there is no address (null) and no
 * request is sent. (Not the Retrofit-style factory ServiceMethod names: nothing builds that one.)
 */
public class RequestFactory {

    public Requester createRequester(Context context, int market, EQBasicStockInfo stockInfo) {
        String format = null;
        if (context != null) {
            // getIdentifier gives 0 when the resource is absent. The format then stays null, and
            // buildRequest returns null.
            int id = context.getResources().getIdentifier("fenshi_gg_news_url", "string", context.getPackageName());
            if (id != 0) format = ResourceManager.getInstance().getString(id);
        }
        // A null stock gives an empty code, and the cache name becomes "ggnews__" plus the market.
        String code = stockInfo == null ? "" : stockInfo.mStockCode;
        return new Requester(format, code, market, new NewsDataProcessor(context, 1));
    }

    /** One stock's news list: its address for a page, cache name and parser. */
    public static class Requester {
        public final String cacheName;
        public final DataProcessor parser;
        private final String format;
        private final String code;
        private final int market;

        public Requester(String format, String code, int market, DataProcessor parser) {
            this.format = format;
            this.code = code;
            this.market = market;
            this.parser = parser;
            // For code "600000" and market 17 the cache name is "ggnews_600000_17".
            this.cacheName = "ggnews_" + code + "_" + market;
        }

        /** The list's address for that page, or null when no address is configured. */
        public String buildRequest(String page) {
            // The format's specifiers take code, market and page in that order. A specifier that
            // doesn't fit its argument makes String.format throw IllegalFormatConversionException.
            return format == null ? null : String.format(format, code, market, page);
        }
    }
}
