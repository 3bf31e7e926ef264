package unnamed;

import android.graphics.Bitmap;

/**
 * The sign page of the US account opening, as SignPresenter drives it (FirstTradeSignFragment's names).
 * The derivative and risk requests are sent only by DerivativeSignPresenter (BlueStone's risk page).
 */
public interface SignView {
    /** The first input error; null or empty when the page can be submitted. */
    String getErrorMessage();

    /** The signature picture upload; null when there is no file (the page has said so, or signs by name). */
    default HttpRequest3.RequestParams createSendPicParams() {
        return null;
    }

    HttpRequest3.RequestParams createApplyParams();

    HttpRequest3.RequestParams createUserStatusParams();

    /** The user's status after the apply. */
    void onSignResult(String data);

    /** The signature the server kept, fetched back. */
    default void onSignatureBitmap(Bitmap bitmap) {
    }

    default HttpRequest3.RequestParams createDerivativeParams() {
        return null;
    }

    default HttpRequest3.RequestParams createRiskInfoParams() {
        return null;
    }
}
