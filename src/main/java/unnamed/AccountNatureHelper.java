package unnamed;

import com.evtanix.android.component.model.MDataModel;

/** The account nature a push names: its numeric account type, 0 when missing or not a number. */
public final class AccountNatureHelper {
    private AccountNatureHelper() {
    }

    public static int getAccountNatureType(MDataModel model) {
        if (model == null || model.accountType == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 2 " gives 2. "" or "2a" give 0.
            return Integer.parseInt(model.accountType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
