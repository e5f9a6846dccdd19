/*
 * Pairs a target string with the id LocalStore assigned to it, counting from 1.
 */
package local;

/** A target with its id. */
public final class QueryTarget {
    public final String target;
    public final int targetId;

    public QueryTarget(String target, int targetId) {
        this.target = target;
        this.targetId = targetId;
    }
}
