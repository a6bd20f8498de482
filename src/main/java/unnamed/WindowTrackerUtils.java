/*
 * Static wrappers over WindowInfoTracker's companion for getting the tracker for a context,
 * installing a decorator and resetting it.
 */
package unnamed;

import android.content.Context;

import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowInfoTrackerDecorator;

public abstract class WindowTrackerUtils {
    static {
        // Reading the companion here loads WindowInfoTracker as soon as this class is initialized.
        WindowInfoTracker.Companion companion = WindowInfoTracker.Companion;
    }

    public static WindowInfoTracker getWindowInfoTracker(Context context) {
        return WindowInfoTracker.Companion.getOrCreate(context);
    }

    public static void overrideDecorator(WindowInfoTrackerDecorator decorator) {
        WindowInfoTracker.Companion.overrideDecorator(decorator);
    }

    public static void resetTracker() {
        WindowInfoTracker.Companion.reset();
    }
}
