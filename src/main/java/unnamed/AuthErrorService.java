package unnamed;

import android.app.Activity;

/** Shows the dialog for an account that was signed out elsewhere; registered with {@link ServiceRouter}. */
public interface AuthErrorService {
    /**
     * The activity hosts the dialog; type is handed to the implementation.
     */
    void showDevOverbalanceDialogOneBtn(Activity activity, int type);
}
