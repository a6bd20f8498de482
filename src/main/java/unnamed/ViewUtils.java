package unnamed;

import android.view.View;

public abstract class ViewUtils {
    /**
     * Shows the view, or removes it from the layout.
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
