/*
 * Holds one document key and its value; the test queues one such entry per batch.
 */
package mutation;

/** A write of one document; a null value deletes it. */
public final class MutationEntry {
    public final String key;
    public final Object value;

    public MutationEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
