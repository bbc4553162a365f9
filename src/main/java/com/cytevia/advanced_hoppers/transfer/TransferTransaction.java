/*
 * Transaction handed to handler insert and extract, whose close throws no checked exception.
 */
package com.cytevia.advanced_hoppers.transfer;

public interface TransferTransaction extends AutoCloseable {
    void commit();

    @Override
    void close();
}
