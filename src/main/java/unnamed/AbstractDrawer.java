/*
 * Base for drawers that render an indicator described by the IndicatorSpec held in delegate.
 * Subclasses report their own width and height and draw items, a background, lines and a badge
 * onto a Canvas the caller supplies.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class AbstractDrawer {
    public final IndicatorSpec delegate;

    public AbstractDrawer(IndicatorSpec delegate) {
        this.delegate = delegate;
    }

    public abstract void drawItem(Canvas canvas, Paint paint, ActiveSegment activeIndicator, int offset);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void drawBackground(Canvas canvas, Rect bounds, float radius, boolean left, boolean right);

    public abstract void drawLine(Canvas canvas, Paint paint, float startX, float stopX, int sideShapeResId, int inset, int topOffset);

    public abstract void drawBadge(Canvas canvas, Paint barPaint, int top, int relativeWidth);
}
