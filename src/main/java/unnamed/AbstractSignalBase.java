/*
 * Abstract class implementing Signal with no fields or methods of its own.
 */
package unnamed;

public abstract class AbstractSignalBase implements Signal {
}
