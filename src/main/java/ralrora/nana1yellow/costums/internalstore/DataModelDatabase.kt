/*
 * Room database at schema version 1 with only the DataModel1 table, exposing its DAO.
 */
package ralrora.nana1yellow.costums.internalstore

import androidx.room.Database
import androidx.room.RoomDatabase
import ralrora.nana1yellow.costums.DataModel1

@Database(entities =  [DataModel1::class] , version = 1, exportSchema = true)
abstract class DataModelDatabase : RoomDatabase() {

abstract fun gimmieDao() : DataModelDao


}
