package unnamed;

import android.graphics.Bitmap;

/** The personal-info page of the HK/US account opening, as IdCardPresenter drives it. */
public interface KaihuStepCallback {
    /** The first input error, or null/empty when the page is complete. */
    String validateInput();

    /** The upload of one side of the ID card (1 front, 2 back); null when there is no picture to send. */
    HttpRequest3.RequestParams buildUploadRequest(int type);

    /**
     * type is the side the picture is for: 1 front, 2 back.
     */
    void onPhotoPicked(Bitmap bitmap, int type);

    HttpRequest3.RequestParams buildSaveBasicInfoRequest();

    /**
     * response is the answer text of the successful request.
     */
    void onSubmitSuccess(String response);

    /** A request of the step could not be sent or answered (its message is shown already). */
    default void onRequestError() {
    }
}
