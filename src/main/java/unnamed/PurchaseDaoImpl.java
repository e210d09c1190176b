package unnamed;

import androidx.room.RoomDatabase;

/**
 * PurchaseDao over Room, in the form Room's compiler gives it.
 */
public final class PurchaseDaoImpl implements PurchaseDao {
    private final RoomDatabase __db;

    /**
     * Only holds the database; PurchaseDao declares no methods to implement.
     */
    public PurchaseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
