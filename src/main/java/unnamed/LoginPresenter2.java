package unnamed;

/** Confirms (on the phone) a login on the PC that showed the scanned QR code. */
public interface LoginPresenter2 {
    /**
     * The qrid comes from the scanned code; remember is sent to the server as 1 or 0.
     */
    void confirmLogin(boolean remember, String qrid);
}
