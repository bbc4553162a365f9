// Stand-in for Fabric Transfer API's TransactionContext (see README).
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    Transaction openNested();

    int nestingDepth();

    Transaction getOpenTransaction(int nestingDepth);

    void addCloseCallback(CloseCallback closeCallback);

    void addOuterCloseCallback(OuterCloseCallback outerCloseCallback);

    interface CloseCallback {
        void onClose(TransactionContext transaction, Result result);
    }

    interface OuterCloseCallback {
        void afterOuterClose(Result result);
    }

    /**
     * Fabric's Result also offers wasAborted and wasCommitted.
     */
    enum Result { ABORTED, COMMITTED }
}
