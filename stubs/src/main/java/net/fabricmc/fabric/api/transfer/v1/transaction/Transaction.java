// Stand-in for Fabric Transfer API's Transaction (see README).
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<Transaction> INNERMOST = new ThreadLocal<>();
    private final Transaction parent;
    private final int depth;
    private final List<CloseCallback> callbacks = new ArrayList<>();
    private final List<OuterCloseCallback> outerCallbacks = new ArrayList<>();
    private boolean closed;

    private Transaction(Transaction parent) {
        this.parent = parent;
        this.depth = parent == null ? 0 : parent.depth + 1;
        INNERMOST.set(this);
    }

    public static Transaction openOuter() {
        if (INNERMOST.get() != null) throw new IllegalStateException("An outer transaction is already open on this thread");
        return new Transaction(null);
    }

    private void checkInnermost() {
        if (closed || INNERMOST.get() != this) throw new IllegalStateException("Transaction is closed or not the innermost open one");
    }

    @Override
    public Transaction openNested() {
        checkInnermost();
        return new Transaction(this);
    }

    @Override
    public int nestingDepth() {
        return depth;
    }

    @Override
    public Transaction getOpenTransaction(int nestingDepth) {
        // A depth above this one or below zero runs past the outer parent into a
        // NullPointerException here, whereas Fabric checks the range first.
        return nestingDepth == depth ? this : parent.getOpenTransaction(nestingDepth);
    }

    @Override
    public void addCloseCallback(CloseCallback closeCallback) {
        callbacks.add(closeCallback);
    }

    @Override
    public void addOuterCloseCallback(OuterCloseCallback outerCloseCallback) {
        getOpenTransaction(0).outerCallbacks.add(outerCloseCallback);
    }

    public void commit() {
        close(Result.COMMITTED);
    }

    public void abort() {
        close(Result.ABORTED);
    }

    @Override
    public void close() {
        if (!closed) abort();
    }

    private void close(Result result) {
        checkInnermost();
        // Latest participants first, so stacked snapshots of one slot unwind in order.
        for (int i = callbacks.size() - 1; i >= 0; i--) callbacks.get(i).onClose(this, result);
        closed = true;
        INNERMOST.set(parent);
        for (int i = 0; i < outerCallbacks.size(); i++) outerCallbacks.get(i).afterOuterClose(result);
    }
}
