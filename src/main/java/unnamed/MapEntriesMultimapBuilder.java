package unnamed;

import com.google.common.collect.ImmutableListMultimap;

public final class MapEntriesMultimapBuilder extends com.google.common.collect.s0 {
    @Override
    public final com.google.common.collect.s0 b(Object obj, Object obj2) {
        super.b(obj, obj2);
        return this;
    }

    /**
     * Passing null as the value comparator keeps each key's values in insertion order.
     */
    public final ImmutableListMultimap build() {
        return ImmutableListMultimap.fromMapEntries(this.a.entrySet(), null);
    }

    public final void addEntry(Object obj, Object obj2) {
        super.b(obj, obj2);
    }
}
