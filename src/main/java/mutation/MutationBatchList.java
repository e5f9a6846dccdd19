/*
 * Groups the mutations queued together under the id MutationQueue assigns, in order from 0.
 */
package mutation;

import java.util.List;

/** The writes queued together under one batch id. */
public final class MutationBatchList {
    public final int batchId;
    public final List<MutationEntry> mutations;

    public MutationBatchList(int batchId, List<MutationEntry> mutations) {
        this.batchId = batchId;
        this.mutations = mutations;
    }
}
