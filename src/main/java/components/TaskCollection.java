/*
 * Resolves every source in directSet once, on the first call to get, and afterwards returns that
 * same set. Sources added to directSet later are never resolved.
 */
package components;

import inject.TaskSource;

import java.util.HashSet;
import java.util.Set;

/** A set of sources resolved on first use. */
public final class TaskCollection {
    public Set<TaskSource<?>> directSet = new HashSet<>();
    public Set<Object> suppliedSet;

    public synchronized Set<Object> get() {
        if (suppliedSet == null) {
            suppliedSet = new HashSet<>();
            for (TaskSource<?> source : directSet) {
                // Sources that supply equal values collapse into a single entry.
                suppliedSet.add(source.get());
            }
        }
        return suppliedSet;
    }
}
