package unnamed;

/**
 * Whether the user owns the premium purchase; PurchaseWorker sets it from the store's answer.
 */
public final class PremiumStatus {
    /**
     * volatile, so a write from the worker thread is seen by other threads; false until first set.
     */
    public static volatile boolean isPremium;
}
