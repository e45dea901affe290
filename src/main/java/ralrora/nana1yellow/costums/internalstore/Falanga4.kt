/*
 * Application subclass that builds the Room database when the process starts. It exposes the DAO
 * through a static accessor, together with shared path strings.
 */
package ralrora.nana1yellow.costums.internalstore

import android.app.Application
import android.content.Context
import androidx.room.Room

@Suppress("Unused")
class Falanga4 : Application(){

    companion object{

        /**
         * Assigned only in onCreate, so reading dao before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var daoInstance : DataModelDao

        val dao : DataModelDao
        get() = daoInstance

        val titlePack : String = "autopsy/"
        val exportPack : String = "brag/"
        val assetUrlPrefix = "file:///android_asset/"

    }


    override fun onCreate() {
        super.onCreate()

        daoInstance = provideDao(provideDb(applicationContext))
    }

    private fun provideDb(appCtx : Context) : DataModelDatabase {

        // Database file "dmb.vdv"; build() does not open it, and Room opens it on first use.
        return Room.databaseBuilder(appCtx, DataModelDatabase::class.java, "dmb.vdv").build()

    }

    private fun provideDao(dmb : DataModelDatabase) : DataModelDao {

        return dmb.gimmieDao()

    }

}
