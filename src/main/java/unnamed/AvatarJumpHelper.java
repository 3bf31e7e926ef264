package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evtanix.thslogin.ui.LoginActivity;

/** Opens the user's own info (avatar and name): the login activity's "update_avatar" graph. */
public class AvatarJumpHelper {
    public static final AvatarJumpHelper INSTANCE = new AvatarJumpHelper();

    public void jumpToUserInfo(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("param", "update_avatar");
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
