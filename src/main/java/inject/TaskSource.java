/*
 * Supplies a value on demand; TaskCollection calls get once per source.
 */
package inject;

/** Supplies a value. */
public interface TaskSource<T> {
    T get();
}
