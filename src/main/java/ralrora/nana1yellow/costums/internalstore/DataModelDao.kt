/*
 * Room data access for DataModel1 rows in data_table, covering insert, update and reading all
 * rows. Every method suspends, so callers need a coroutine.
 */
package ralrora.nana1yellow.costums.internalstore

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralrora.nana1yellow.costums.DataModel1

@Dao
@Suppress("unused", "RedundantSuspendModifier")
interface DataModelDao {

    /**
     * REPLACE means an insert with an existing primary key overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addItem(dm : DataModel1)




    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun itemChanged(dm: DataModel1)


    @Query("SELECT * FROM data_table")
    suspend fun catchUp() : List<DataModel1>


}
