/*
 * Empty abstract base that implements Signal and adds no members.
 */
package unnamed;

public abstract class AbstractSignal implements Signal {
}
