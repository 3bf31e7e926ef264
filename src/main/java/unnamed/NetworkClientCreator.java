/*
 * Chooses a client implementation from a client id and a request path, returning null when inputs
 * are missing or the combination is not recognised.
 */
package unnamed;

import android.text.TextUtils;

public class NetworkClientCreator {


    public static ElementCloseListener createClient(String url, String clientId, String reqPath) {
        // Stops only when reqPath is empty or when url and clientId are both empty, so either url
        // or clientId alone is enough to continue.
        if((TextUtils.isEmpty(url) && TextUtils.isEmpty(clientId))
                || TextUtils.isEmpty(reqPath)) {
            AmLogger.log("AM_WEAR", "WNetworkClientCreator_createNetworkClient():pagePath=" + clientId + ", requestPath=" + reqPath);
            return null;
        }
        ResponseAware ret = null;
        // An id matching no case leaves ret null. The fenshi id chooses further between the price
        // and image clients by reqPath and logs any other path.
        switch (clientId) {
            case "/hx/request/fenshi":
                if("/hx/request/fenshi/price".equals(reqPath)) {
                    ret = new FenshiPriceClient(url, reqPath);
                }else if("/hx/request/fenshi/image".equals(reqPath)) {
                    ret = new FenshiImageClient(url, reqPath);
                }else {
                    AmLogger.log("AM_WEAR", "WNetworkClientCreator_createNetworkClient():unknow requestPath="+reqPath);
                }
                break;
            case "/hx/request/selfcode":
                // The selfcode client takes any non-empty reqPath without checking it further.
                ret = new SelfCodeClient(url, reqPath);
                break;
        }
        return ret;
    }
}
