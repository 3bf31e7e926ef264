package unnamed;

/** The end of a check that the trade account is bound to the user's account: bound, or skipped. */
public interface AccountBindCallback {
    void onBindSuccess(String hxAccount, String resetPwdUrl, ResponseData data);

    /**
     * AccountBindingHelper.checkBind always ends here.
     */
    void onSkip();
}
