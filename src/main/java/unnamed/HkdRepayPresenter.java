package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The HKD repayment area of the HK margin account's capital page (HkUsTradeChicangPersonalCapital,
 * account type 90005): it shows when the account's HKD cash is negative, and the user can repay it.
 * Not known: which column of the capital reply holds the HKD cash, and the repayment request (no
 * frame, page or fields are shown). So the area stays hidden and repay sends nothing.
 */
public class HkdRepayPresenter {
    /** The page's side of the repayment area. */
    public interface RepayView {
        void hideRepayLayout();

        void showRepayLayout();

        void setHkdCashData(String value, boolean isHkdCashNonNegative);

        void showRepayResult(String message);
    }

    private RepayView view;

    public HkdRepayPresenter(RepayView view) {
        this.view = view;
    }

    /** A capital reply came: without a known HKD cash column the area is hidden. */
    public void updateData(StuffTableStruct data) {
        // view is null after release(), so late replies do nothing.
        if (view != null) {
            view.hideRepayLayout();
        }
    }

    public void repay() {
    }

    public void release() {
        // Drops the page, so the presenter no longer holds it after release().
        view = null;
    }
}
