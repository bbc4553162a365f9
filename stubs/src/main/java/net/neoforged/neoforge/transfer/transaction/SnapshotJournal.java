// Stand-in for NeoForge's SnapshotJournal (see README).
package net.neoforged.neoforge.transfer.transaction;

public abstract class SnapshotJournal<T> {
    public void updateSnapshots(TransactionContext transaction) { ((Transaction) transaction).join(this); }

    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    protected void onRootCommit(T originalState) {}

    @SuppressWarnings("unchecked")
    void end(Object snapshot, boolean revert) {
        if (revert) revertToSnapshot((T) snapshot);
        else onRootCommit((T) snapshot);
    }
}
