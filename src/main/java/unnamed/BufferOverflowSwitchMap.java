/*
 * Builds a table from BufferOverflow ordinals to the case numbers 1, 2 and 3 (SUSPEND,
 * DROP_LATEST, DROP_OLDEST) for use in switch statements.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

public abstract class BufferOverflowSwitchMap {
    public static final int[] $SwitchMap$kotlinx$coroutines$channels$BufferOverflow;

    static {
        // Sized to the enum at run time; a constant missing there is skipped by its
        // NoSuchFieldError catch, and its ordinal keeps the value 0.
        int[] cases = new int[BufferOverflow.values().length];
        try {
            cases[BufferOverflow.SUSPEND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BufferOverflow.DROP_LATEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BufferOverflow.DROP_OLDEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlinx$coroutines$channels$BufferOverflow = cases;
    }
}
