package unnamed;

/**
 * Posts a share (a stock's trade points, a condition order ...) to the community's share server.
 * Not known: the share server's address and its request/answer format appear nowhere in the tree,
 * so {@link ShareSender#send} sends nothing and reports a failure to the request's callback.
 */
public class ShareNetwork {

    public interface ShareRequestCallback {
        /**
         * The int is a result code, such as ERROR_NO_SERVER from send, not the request's String
         * id.
         */
        void onSuccess(int id, String text);

        void onFailure(int id, String text);
    }

    public static class ShareRequest {
        public final String id;
        public final String content;
        public final String imgUrl;
        public final String type;
        public final boolean withPic;
        public final ShareRequestCallback callback;
        /**
         * True by default; send does not read it.
         */
        private boolean showLoading = true;

        public ShareRequest(String id, String content, String imgUrl, String type, boolean withPic,
                            ShareRequestCallback callback) {
            this.id = id;
            this.content = content;
            this.imgUrl = imgUrl;
            this.type = type;
            this.withPic = withPic;
            this.callback = callback;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public boolean isShowLoading() {
            return showLoading;
        }
    }

    public static class ShareSender {
        public static final int ERROR_NO_SERVER = -1;

        /**
         * The failure is reported on the caller's thread before send returns; a null request or
         * callback is ignored.
         */
        public static void send(ShareRequest request) {
            if (request != null && request.callback != null) {
                request.callback.onFailure(ERROR_NO_SERVER, "share server unknown");
            }
        }
    }
}
