/*
 * The target is just the path. Query defines no equals, so maps keyed by Query match only the same
 * instance.
 */
package core;

/** A query of the documents under a path. */
public final class Query {
    public final String path;

    public Query(String path) {
        this.path = path;
    }

    public String toTarget() {
        return path;
    }
}
