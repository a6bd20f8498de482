/*
 * Another empty abstract Signal implementation that declares nothing beyond the interface.
 */
package unnamed;

public abstract class AbstractSignalImpl implements Signal {
}
