/*
 * Text watcher that forwards before- and after-edit events to whichever end icon delegate the
 * layout holds at that moment; the delegate is looked up on every event, so one that is swapped in
 * receives later events.
 */
package unnamed;

import android.text.Editable;

import com.google.android.material.internal.TextWatcherAdapter;

public final class SearchTextWatcher extends TextWatcherAdapter {
    public final EndIconLayout owner;

    public SearchTextWatcher(EndIconLayout container) {
        this.owner = container;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        owner.currentDelegate().afterEditTextChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        owner.currentDelegate().beforeEditTextChanged();
    }
}
