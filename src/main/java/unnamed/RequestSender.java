package unnamed;

/**
 * Sends middleware requests for pages (MobileCountryCodeSelect's country-code list, CloudWebview's
 * leave request). build() gives a RequestBuilder2 for the frame, page, receiver instance id and
 * text; send() sends it. What the page id that CloudWebview sends on leave asks of the server is
 * not shown: it is sent as a frame/page request without text and without a receiver.
 */
public class RequestSender {
    private static final RequestSender INSTANCE = new RequestSender();

    public static RequestSender getInstance() {
        return INSTANCE;
    }

    public RequestBuilder2 build(int frameId, int page, int instanceId, String data) {
        // The receiver instance id goes into the builder's pageId, and the page into page.
        return RequestBuilder2.newRequest().frameId(frameId).page(page).pageId(instanceId).data(data);
    }

    public void sendRequest(int requestId) {
        // The one id serves as frame and page, with -1 for no receiver and empty text.
        build(requestId, requestId, -1, "").send();
    }
}
