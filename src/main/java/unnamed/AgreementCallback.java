package unnamed;

/** Hears the result of setting the profit analysis (YK) agreement. */
public interface AgreementCallback {
    /**
     * Only success reports which answer was set; fail and time-out carry just the content.
     */
    void notifyYKAgreementSetSuccess(String content, boolean isAgree);

    void notifyYKAgreementSetFail(String content);

    void notifyYKAgreementTimeOut(String content);
}
