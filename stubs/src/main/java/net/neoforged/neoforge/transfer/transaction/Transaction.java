// Stand-in for NeoForge's Transaction (see README).
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    /**
     * In this stub, one static field holds the open transaction for every thread; NeoForge tracks
     * open transactions per thread.
     */
    private static Transaction current;
    private final Transaction parent;
    // The journals taking part, each with its state from before this transaction touched it
    private final List<SnapshotJournal<?>> journals = new ArrayList<>();
    private final List<Object> snapshots = new ArrayList<>();

    private Transaction(Transaction parent) { this.parent = parent; }

    public static Transaction openRoot() {
        if (current != null) throw new IllegalStateException("A transaction is already open");
        return current = new Transaction(null);
    }

    public static Transaction open(TransactionContext parent) {
        if (parent == null) return openRoot();
        if (parent != current) throw new IllegalStateException("Not the innermost open transaction");
        return current = new Transaction(current);
    }

    void join(SnapshotJournal<?> journal) {
        if (!journals.contains(journal)) {
            journals.add(journal);
            snapshots.add(journal.createSnapshot());
        }
    }

    public void commit() { end(true); }

    @Override
    public void close() { if (current == this) end(false); }

    private void end(boolean commit) {
        if (current != this) throw new IllegalStateException("Not the innermost open transaction");
        current = parent;
        for (int i = 0; i < journals.size(); i++) {
            int j = commit ? i : journals.size() - 1 - i; // aborts undo the latest first
            if (!commit) journals.get(j).end(snapshots.get(j), true);
            else if (parent == null) journals.get(j).end(snapshots.get(j), false);
            else if (!parent.journals.contains(journals.get(j))) {
                parent.journals.add(journals.get(j));
                parent.snapshots.add(snapshots.get(j));
            }
        }
    }
}
