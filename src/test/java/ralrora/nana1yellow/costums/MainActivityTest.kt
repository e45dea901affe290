/*
 * Drives MainActivity under Robolectric against the bundled assets, which hold two previews.
 * Database work finishes off the main thread, so list waits through settle until the RecyclerView
 * has rows before anything is asserted. The tests cover seeding and reloading of stored rows, the
 * favourite button's drawables and saved count, and the exported pack's intent together with the
 * message shown when no app takes it.
 */
package ralrora.nana1yellow.costums

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ralrora.nana1yellow.costums.internalstore.Falanga4
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Expected row keys: the asset URL prefix, then the preview folder, then each file name.
     */
    private val paths = listOf("blue.png", "green.png").map { "file:///android_asset/autopsy/$it" }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    // Lets Room's threads and the main looper run until the condition holds
    private fun settle(done : () -> Boolean) {
        // At most 300 rounds of 10 ms sleep plus 20 ms of looper time; if the condition never
        // holds the loop gives up after about 3 s of real time and the next assertion reports the
        // failure.
        repeat(300) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun list(activity : MainActivity) =
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView).also { settle { it.childCount > 0 } }

    private fun shown(activity : MainActivity) = (list(activity).adapter as SkinDataAdapter).dataListItems.toSet()

    /**
     * createdFromResId names the drawable resource the background came from, so the row's state
     * can be read from the view alone.
     */
    private fun background(view : View) = shadowOf(view.background).createdFromResId

    @Test
    fun listsAssetSkinsThenStoredRows() {
        assertEquals(paths.map { DataModel1(it) }.toSet(), shown(start()))

        runBlocking { Falanga4.dao.itemChanged(DataModel1(paths[0], true)) }
        // The second launch finds the table already filled, skips seeding, and shows the stored
        // flag, which proves the rows come from the database.
        assertEquals(setOf(DataModel1(paths[0], true), DataModel1(paths[1])), shown(start()))
    }

    @Test
    fun buttonFlipsFavourite() {
        val row = list(start()).getChildAt(0)
        val button = row.findViewById<ImageButton>(R.id.skindataitemcheckbttn)
        // An unmarked row shows ic_gene on its button and plain_background on the row; after the
        // click both switch.
        assertEquals(listOf(R.drawable.ic_gene, R.drawable.plain_background), listOf(background(button), background(row)))

        button.performClick()
        settle { background(button) == R.drawable.ic_faved }
        assertEquals(listOf(R.drawable.ic_faved, R.drawable.background_selected1), listOf(background(button), background(row)))
        // Only the clicked row is saved as a favourite.
        assertEquals(1, runBlocking { Falanga4.dao.catchUp() }.count { it.savedKey })
    }

    // One test for both cases: FileProvider keeps the first test's folder for the rest of the run
    @Test
    fun rowExportsPackToGame() {
        val activity = start()
        val rows = list(activity)
        rows.getChildAt(0).performClick()

        // Robolectric records the started intent instead of launching another app.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.mojang.minecraftpe content", intent.`package` + " " + intent.data!!.scheme)
        // The URI's last path segment is the archive's file name, so the file is looked up in the
        // external files folder.
        val pack = File(activity.getExternalFilesDir(null), intent.data!!.lastPathSegment!!)
        val texture = (rows.adapter as SkinDataAdapter).dataListItems[0].titleImagePath.substringAfterLast('/')
        // The entries must come out in the order openCLick passes them: texture, skins.json,
        // manifest.json.
        assertEquals(listOf("mcpack", texture, "skins.json", "manifest.json"),
            listOf(pack.extension) + ZipFile(pack).use { zip -> zip.entries().toList().map { it.name } })

        // With no activity to take the pack, the game app is missing
        shadowOf(activity.application).checkActivities(true)
        rows.getChildAt(0).performClick()
        assertEquals(activity.getString(R.string.gamemissing), ShadowToast.getTextOfLatestToast())
    }
}
