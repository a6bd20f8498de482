/*
 * Single-method interface exposing a FunctionRef through getFunctionDelegate.
 */
package unnamed;

public interface FunctionDelegateHolder {
    FunctionRef getFunctionDelegate();
}
