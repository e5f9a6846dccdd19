/*
 * Wraps the log tag string of a storage.
 */
package logtags;

/** The log tag of a storage. */
public final class StorageLogTag {
    public final String tag;

    public StorageLogTag(String tag) {
        this.tag = tag;
    }
}
