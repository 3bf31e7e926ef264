package unnamed;

/** Told how a file download goes; the same callbacks as {@link DownloadListener}, with the error text for a code. */
public interface FileDownloadListener extends DownloadListener {
    final class ErrorCode {
        private ErrorCode() {
        }

        /** The text shown for a download error code. */
        public static String getErrorMsg(int errorCode) {
            // For example, code 404 gives "下载失败(404)".
            return "下载失败(" + errorCode + ")";
        }
    }
}
