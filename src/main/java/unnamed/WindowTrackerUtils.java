package unnamed;

import android.content.Context;

import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowInfoTrackerDecorator;

/**
 * Static wrappers over the window info tracker companion.
 */
public abstract class WindowTrackerUtils {
    static {
        WindowInfoTracker.Companion companion = WindowInfoTracker.Companion_2;
    }

    public static WindowInfoTracker getWindowInfoTracker(Context context) {
        return WindowInfoTracker.Companion_2.getOrCreate(context);
    }

    /**
     * Replaces the decorator for all trackers returned later, until resetTracker is called.
     */
    public static void overrideDecorator(WindowInfoTrackerDecorator decorator) {
        WindowInfoTracker.Companion_2.overrideDecorator(decorator);
    }

    public static void resetTracker() {
        WindowInfoTracker.Companion_2.reset();
    }
}
