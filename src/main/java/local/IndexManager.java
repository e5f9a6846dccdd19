/*
 * An index with no state to load, so start does nothing.
 */
package local;

/** The in-memory index, which has nothing to load. */
public final class IndexManager {
    public void start() {
    }
}
