/*
 * Wraps a NeoForge Transaction as the mod's TransferTransaction and forwards commit and close to
 * it.
 */
package com.cytevia.advanced_hoppers.neoforge.platform;

import com.cytevia.advanced_hoppers.transfer.TransferTransaction;

import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * Holds a root NeoForge transaction. Closing it without a commit rolls back every change made in it.
 */
public record NeoForgeTransaction(Transaction transaction) implements TransferTransaction {

    /**
     * Casts without a check, so passing a TransferTransaction of any other class throws
     * ClassCastException.
     */
    public static Transaction unwrap(TransferTransaction transaction) {
        return ((NeoForgeTransaction) transaction).transaction;
    }

    @Override
    public void commit() {
        transaction.commit();
    }

    @Override
    public void close() {
        transaction.close();
    }
}
