package unnamed;

import com.evtanix.plat.monitrade.R;

import org.apache.http.entity.mime.content.ContentBody;

import java.util.HashMap;

/**
 * A page of the HK/US account opening that sends one form to the opening server through a presenter
 * (LoginPresenter): the presenter checks the input, posts the form, and hands the answer back.
 */
public interface HttpRequest3 {
    /** The message to show when the input is not valid; null or "" when it is. */
    String getErrorMessage();

    /**
     * The form this page posts.
     */
    RequestParams buildRequest();

    /** The server's answer. */
    void onResult(String response);

    /** The post failed (the presenter has shown the error). */
    default void onFailed() {
    }

    /** One form post: the opening server's URL (with "action=..." appended), its parts, and the progress text. */
    class RequestParams {
        public String productName;
        /**
         * Defaults to the opening server's URL from resources; the caller appends its "action=..."
         * part.
         */
        public String url = ResourceManager.getInstance().getString(R.string.meigu_kaihu_url);
        public String message;
        /**
         * Multipart bodies keyed by form field name.
         */
        public HashMap<String, ContentBody> params = new HashMap<>();
    }
}
