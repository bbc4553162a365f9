// Stand-in for NeoForge's TransactionContext (see README).
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
}
