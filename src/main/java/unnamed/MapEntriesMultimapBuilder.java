/*
 * Collects key-value pairs through Guava's multimap builder and returns them as an
 * ImmutableListMultimap; put chains while addEntry adds without returning anything.
 */
package unnamed;

import com.google.common.collect.ImmutableListMultimap;

public final class MapEntriesMultimapBuilder extends com.google.common.collect.ImmutableMultimap.Builder {
    @Override
    public final com.google.common.collect.ImmutableMultimap.Builder put(Object key, Object value) {
        super.put(key, value);
        return this;
    }

    public final ImmutableListMultimap build() {
        // Copying turns the base builder's ImmutableMultimap into the list-typed multimap this
        // method declares.
        return ImmutableListMultimap.copyOf(super.build());
    }

    public final void addEntry(Object key, Object value) {
        super.put(key, value);
    }
}
