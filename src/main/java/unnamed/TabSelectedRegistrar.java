/*
 * Contract for objects that accept Material TabLayout tab-selection listeners.
 */
package unnamed;

public interface TabSelectedRegistrar {
    void addOnTabSelectedListener(com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener tabSelectedListener);
}
