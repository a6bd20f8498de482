/*
 * Contract for hashing an object through a Guava Funnel or starting a new hasher.
 */
package unnamed;

import com.google.common.hash.Funnel;

public interface HasherFactory {
    com.google.common.hash.HashCode hashObject(Object instance, Funnel funnel);

    HashBuilder newHasher();
}
