package unnamed;

import android.app.Activity;

import java.util.Stack;

/**
 * Process-wide activity stack; lazy creation is unsynchronised, so it should be called from one
 * thread.
 */
public class ActivityStack {
    public static ActivityStack instance;
    public Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        Stack<Activity> stack = this.activities;
        // Duplicates are ignored, so an activity sits on the stack at most once.
        if (stack == null || stack.contains(activity)) {
            return;
        }
        this.activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        Stack<Activity> stack = this.activities;
        // Removing an activity that is not on the stack does nothing.
        if (stack == null || !stack.contains(activity)) {
            return;
        }
        this.activities.remove(activity);
    }
}
