/*
 * Future that completes at most once with a value.
 */
package unnamed;

public final class SettableValue extends TrustedFutureBase {
    public final boolean trySet(Object value) {
        // Null is replaced with a sentinel so a null result differs from the unset state.
        if (value == null) {
            value = FutureBase.NULL_VALUE;
        }
        // The compare-and-set from null lets only the first call win; later calls return false.
        if (FutureBase.ATOMIC_HELPER.casValue(this, null, value)) {
            FutureBase.complete(this);
            return true;
        }
        return false;
    }
}
