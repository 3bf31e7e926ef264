package unnamed;

import android.content.Context;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The news-list requester of the gold page's news columns (FenshiSHGoldJiepanComponent): a
 * RequestFactory requester for the column. The display type (2 analysis, 3 selected) is given by the
 * caller, but how it changes the address is not shown, so it is not used in the address.
 */
public class NewsRequesterFactory extends RequestFactory {
    public Requester createRequester(Context context, int column, EQBasicStockInfo stockInfo, int displayType) {
        // displayType is dropped: every display type gets the same requester as the three-argument
        // call.
        return createRequester(context, column, stockInfo);
    }
}
