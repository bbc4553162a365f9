/*
 * Adapts a Fabric transfer Transaction to the mod's TransferTransaction, so shared code can commit
 * and close it while Fabric storage calls get the wrapped context back through unwrap.
 */
package com.cytevia.advanced_hoppers.fabric.platform;

import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

/**
 * Wraps an outer Fabric transaction. Closing it without a commit aborts every change made in it.
 */
public class FabricTransaction implements TransferTransaction {

    private final Transaction transaction;

    public FabricTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Gives the Fabric context of a transaction opened by FabricPlatformHelper; any other
     * TransferTransaction throws ClassCastException.
     */
    public static TransactionContext unwrap(TransferTransaction transaction) {
        return ((FabricTransaction) transaction).transaction;
    }

    @Override
    public void commit() {
        transaction.commit();
    }

    @Override
    public void close() {
        // Try-with-resources calls this after a commit too, so the commit has to happen inside the
        // block to count.
        transaction.close();
    }
}
