/*
 * Keeps the app's open activities in one process-wide stack, newest on top, so code can find one
 * by class, get the foreground one, or finish many at once. Callers push with addActivity and
 * either drop entries with removeActivity or finish and drop them in one step.
 */
package app.common.util;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public class ActivityStack {
    public Stack<Activity> activityStack;

    public ActivityStack() {
        activityStack = new Stack<>();
    }

    /**
     * Returns the instance built when InstanceHolder is first loaded; the public constructor still
     * allows separate stacks.
     */
    public static ActivityStack getInstance() {
        return ActivityStack.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public final static ActivityStack INSTANCE = new ActivityStack();

        public static ActivityStack getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Compares the exact runtime class, so subclasses do not match, and scans from the bottom, so
     * the oldest match wins; null if none.
     */
    public Activity getActivity(Class activityClass) {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity.getClass() == activityClass) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * The top entry is the last one passed to addActivity.
     */
    public Activity currentActivity() {
        if (activityStack != null && !activityStack.empty()) {
            Activity activity = activityStack.lastElement();
            return activity;
        }
        return null;
    }

    // removeAndFinish from stack
    public void removeAndFinish(Activity a) {
        if (a != null && activityStack.contains(a)) {
            activityStack.remove(a);
            a.finish();
        }
    }

    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Drops the entry without finishing the activity; an absent or null activity changes nothing.
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivities(Class except) {
        // Each pass must remove the top entry or the loop never ends. Activities finish newest
        // first. Activities of the class except are taken off the top too, and put back in order.
        Stack<Activity> kept = new Stack<>();
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            Log.i("FWS", activity.getLocalClassName());
            if (activity.getClass() == except) {
                kept.add(0, activityStack.pop());
                continue;
            }
            finishActivity(activity);
        }
        activityStack.clear();
        activityStack.addAll(kept);
    }

    public void finishAll() {
        // A null except never equals a real class, so every activity is finished.
        finishActivities(null);
    }
}
