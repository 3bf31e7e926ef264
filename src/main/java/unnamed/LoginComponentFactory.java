package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.evtanix.android.weituo.logincomponent.WeituoLoginComponentBaseView;
import com.evtanix.plat.monitrade.R;

/**
 * Makes the login component that WeituoLoginComponentBaseView shows for a login type. The types
 * its callers imply: 1 password (unbinding falls back to it), 3 account list (the fold row),
 * 4 phone and 5 fund account (both ".khcontrol", help "khzj"; the phone view switches to 5),
 * 6 bind phone and 9 verify phone (help "bdzj"), 10 the account-centre phone binding (its own close
 * statistics). Not known from the code, so assumed: 2 quick (binding) login, 7 add account (the
 * type that hides the account number) and 8 fingerprint. Any other type has no component (null).
 * Each component is inflated from its layout, which holds only the views it looks up (the
 * account list builds its rows itself).
 */
public final class LoginComponentFactory {
    private LoginComponentFactory() {
    }

    public static LoginComponent create(Context context, WeituoLoginComponentBaseView parent, int loginType) {
        int layout;
        switch (loginType) {
            case 1: layout = R.layout.view_login_component_password; break;
            case 2: layout = R.layout.view_login_component_binding; break;
            case 3: layout = R.layout.view_login_component_account_list; break;
            case 4: layout = R.layout.view_login_component_phone; break;
            case 5: layout = R.layout.view_login_component_zjzh; break;
            case 6: layout = R.layout.view_login_component_bind_phone; break;
            case 7: layout = R.layout.view_login_component_add_account; break;
            case 8: layout = R.layout.view_login_component_finger; break;
            case 9: layout = R.layout.view_login_component_verify_phone; break;
            case 10: layout = R.layout.view_login_component_ths_bind_phone; break;
            default: return null;
        }
        return (LoginComponent) LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
