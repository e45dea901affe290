/*
 * Checks the skin DAO through the Falanga4 application: the table starts empty, adding a row whose
 * titleImagePath already exists replaces that row rather than adding a second one, and itemChanged
 * overwrites the saved flag of the row with the same key. Results are compared as sets, so row
 * order is not part of the contract.
 */
package ralrora.nana1yellow.costums

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ralrora.nana1yellow.costums.internalstore.Falanga4

@RunWith(RobolectricTestRunner::class)
class DataModelDaoTest {

    @Test
    fun keepsSkins() = runBlocking {
        assertTrue(RuntimeEnvironment.getApplication() is Falanga4)
        val dao = Falanga4.dao
        assertEquals(listOf<DataModel1>(), dao.catchUp())

        dao.addItem(DataModel1("a"))
        dao.addItem(DataModel1("b"))
        dao.addItem(DataModel1("a", true))
        assertEquals(setOf(DataModel1("a", true), DataModel1("b")), dao.catchUp().toSet())

        dao.itemChanged(DataModel1("b", true))
        assertEquals(setOf(DataModel1("a", true), DataModel1("b", true)), dao.catchUp().toSet())
    }
}
