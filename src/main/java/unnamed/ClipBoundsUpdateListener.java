/*
 * Animator listener that, on every frame, blends a corner radius between a start and an end value
 * and applies it, together with fixed clip bounds, to the search view's clippable layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class ClipBoundsUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final SearchViewAnimationHelper searchView;
    public final float startCornerRadius;
    public final float endCornerRadius;
    public final Rect startBounds;

    public ClipBoundsUpdateListener(SearchViewAnimationHelper searchView, float startCornerRadius, float endCornerRadius, Rect startBounds) {
        this.searchView = searchView;
        this.startCornerRadius = startCornerRadius;
        this.endCornerRadius = endCornerRadius;
        this.startBounds = startBounds;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        SearchViewAnimationHelper searchView = this.searchView;
        searchView.getClass();
        float animatedFraction = animation.getAnimatedFraction();
        // Linear blend by the animated fraction, which already has the animator's interpolator
        // applied: start 0, end 24 and fraction 0.25 give 6.
        float cornerRadius = AnimationUtils.lerp(this.startCornerRadius, this.endCornerRadius, animatedFraction);
        ClippableRoundedCornerLayout clippableLayout = searchView.clippableLayout;
        clippableLayout.getClass();
        Rect startBounds = this.startBounds;
        // The bounds stay at startBounds for the whole animation, so only the corner radius
        // changes from frame to frame.
        clippableLayout.updateClipBoundsAndCornerRadii(startBounds.left, startBounds.top, startBounds.right, startBounds.bottom, CornerRadii.of(cornerRadius));
    }
}
