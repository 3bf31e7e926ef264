package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Starts activities: plainly, for a result by request code, or with a callback for the result. */
public final class ActivityLauncher {
    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    private final Context context;

    private ActivityLauncher(Context context) {
        this.context = context;
    }

    public static ActivityLauncher from(Context context) {
        return new ActivityLauncher(context);
    }

    /** With a FragmentActivity the callback gets the result; elsewhere the page starts without one. */
    public void startForResult(Intent intent, ResultCallback callback) {
        // Without a FragmentActivity there is no fragment to receive the result, so the callback
        // is never called.
        if (!(context instanceof FragmentActivity)) {
            start(context, intent);
            return;
        }
        // A fragment with no view receives the result; commitNowAllowingStateLoss adds it at once,
        // even after the state was saved.
        ResultFragment f = new ResultFragment();
        f.intent = intent;
        f.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(f, "activity_launcher").commitNowAllowingStateLoss();
    }

    public static void start(Context context, Class<?> cls) {
        if (cls != null) {
            start(context, new Intent(context, cls));
        }
    }

    public static void start(Context context, Intent intent) {
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK or startActivity throws; the flag is
        // added to the caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** Adds the intent flags when given (greater than 0); a request code greater than 0 asks for a result. */
    public static void launch(Activity activity, Intent intent, int requestCode, int result, int flag) {
        // Zero or a negative value adds no flags.
        if (flag > 0) {
            intent.addFlags(flag);
        }
        // A request code of 0 or less starts the activity without asking for a result.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Starts the activity once added and hands its result to the callback, then removes itself. */
    public static class ResultFragment extends Fragment {
        Intent intent;
        ResultCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // An instance without an intent, such as one the system recreated (plain fields are
            // not restored), removes itself at once.
            if (intent == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 belongs to this fragment, so it cannot clash with the activity's own
            // codes.
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The fragment removes itself after the result, so the callback runs at most once.
            if (callback != null) {
                callback.onResult(resultCode, data);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
