package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.Map;

/** Where a page asks HK/US trading to go for a broker account: a web page, a native page, or both. */
public class HkUsTradeJumpEntity {
    public final String qsId;
    public final String account;
    /**
     * All fields are final and set once in the constructor.
     */
    public final H5JumpParams h5JumpParams;
    public final NativeJumpParams nativeJumpParams;

    public HkUsTradeJumpEntity(String qsId, String account, H5JumpParams h5JumpParams, NativeJumpParams nativeJumpParams) {
        this.qsId = qsId;
        this.account = account;
        this.h5JumpParams = h5JumpParams;
        this.nativeJumpParams = nativeJumpParams;
    }

    /** A web page to open, directly or after authenticating at authUrl (with the trade password when useTradeAuth). */
    public static class H5JumpParams {
        public final String directJumpUrl;
        public final String authUrl;
        public final boolean useTradeAuth;
        /**
         * The map is stored as given, not copied, so later changes by the caller show through.
         */
        public final Map<String, String> authExtraParams;

        public H5JumpParams(String directJumpUrl, String authUrl, boolean useTradeAuth, Map<String, String> authExtraParams) {
            this.directJumpUrl = directJumpUrl;
            this.authUrl = authUrl;
            this.useTradeAuth = useTradeAuth;
            this.authExtraParams = authExtraParams;
        }
    }

    /** A native page (frame and navigation id, -1 when not given) with the stock to trade. */
    public static class NativeJumpParams {
        public final int frameId;
        /**
         * -1 means the frame or navigation id was not given.
         */
        public final int pageNaviId;
        public final EQBasicStockInfo stock;

        public NativeJumpParams(int frameId, int pageNaviId, EQBasicStockInfo stock) {
            this.frameId = frameId;
            this.pageNaviId = pageNaviId;
            this.stock = stock;
        }
    }
}
