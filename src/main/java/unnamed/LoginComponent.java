package unnamed;

import android.view.View;

/**
 * One way of logging in to a broker account (password, phone, fingerprint, binding, account
 * list ...), shown inside WeituoLoginComponentBaseView. Components are set up with the login
 * parameters or with statistics parameters, whichever they take.
 */
public interface LoginComponent {
    default void init(CbasParams params) { }

    default void init(LoginParam params) { }

    void showLoginComponentView(AccountInfo account, int flag);

    void hideLoginComponentView();

    void requestLoginComponentFocus();

    void onWeituoLoginComponentRemove();

    boolean isFold();

    View getContentView();

    String getPrefixCBASObj();

    String getCBASObj();
}
