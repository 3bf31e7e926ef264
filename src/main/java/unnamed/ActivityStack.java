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

    /** How many activities of the class named {@code className} are on the stack. */
    public int count(String className) {
        int count = 0;
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className)) {
                count++;
            }
        }
        return count;
    }

    /** The topmost activity of the class named {@code className}, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T findActivity(String className) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                return (T) activities.get(i);
            }
        }
        return null;
    }

    public Activity getActivity(String className) {
        return findActivity(className);
    }

    /** The activity on top of the stack, or null when it is empty. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }
}
