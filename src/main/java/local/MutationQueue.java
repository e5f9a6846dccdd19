/*
 * Keeps one user's mutation batches in order. start binds the queue to the user's list in
 * persistence, creating that list if needed. addBatch appends a batch with the next id.
 */
package local;

import auth.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mutation.MutationBatchList;
import mutation.MutationEntry;

/** One user's queued mutation batches. */
public final class MutationQueue {
    private final Persistence persistence;
    private final User user;
    /**
     * Immutable until start, so calling addBatch before start throws
     * UnsupportedOperationException.
     */
    private List<MutationBatchList> batches = Collections.emptyList();

    public MutationQueue(Persistence persistence, User user) {
        this.persistence = persistence;
        this.user = user;
    }

    public void start() {
        // A signed-out user's null uid is a valid HashMap key, so all signed-out users share one
        // list.
        batches = persistence.batches.computeIfAbsent(user.uid, uid -> new ArrayList<>());
    }

    public List<MutationBatchList> getAllBatches() {
        return batches;
    }

    public int getLastBatchId() {
        // Ids continue from the last batch; an empty queue gives -1, so the first batch gets 0.
        return batches.isEmpty() ? -1 : batches.get(batches.size() - 1).batchId;
    }

    public void addBatch(List<MutationEntry> mutations) {
        batches.add(new MutationBatchList(getLastBatchId() + 1, mutations));
    }
}
