package ralrora.nana1yellow.costums

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored skin: titleImagePath is the preview Glide loads and the row's key, savedKey the favourite mark.
 */
@Entity(tableName = "data_table")
data class DataModel1(@PrimaryKey val titleImagePath : String, var savedKey : Boolean = false)
