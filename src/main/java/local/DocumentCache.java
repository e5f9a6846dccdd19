/*
 * Reads documents as the client sees them. getAll starts from each requested key's cached remote
 * value, null if absent. It then lays every queued mutation for those keys over it in batch order,
 * so later batches win.
 */
package local;

import collections.DocumentKeySet;

import java.util.HashMap;
import java.util.Map;

import mutation.MutationBatchList;
import mutation.MutationEntry;

/** Remote documents, read under the queued mutations. */
public final class DocumentCache {
    public final Map<String, Object> documents = new HashMap<>();
    private final LocalStore localStore;

    public DocumentCache(LocalStore localStore) {
        this.localStore = localStore;
    }

    public Map<String, Object> getAll(DocumentKeySet keys) {
        Map<String, Object> result = new HashMap<>();
        for (String key : keys.keys) {
            result.put(key, documents.get(key));
        }
        for (MutationBatchList batch : localStore.mutationQueue.getAllBatches()) {
            for (MutationEntry mutation : batch.mutations) {
                // Only requested keys are overlaid. For example, cached a=1 with batches setting
                // a=2 and then a=3 gives a=3.
                if (result.containsKey(mutation.key)) {
                    result.put(mutation.key, mutation.value);
                }
            }
        }
        return result;
    }
}
