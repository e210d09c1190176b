package unnamed;

import androidx.room.Dao;

/**
 * Access to table purchase_table; the app reads no purchase row yet.
 */
@Dao
public interface PurchaseDao {
}
