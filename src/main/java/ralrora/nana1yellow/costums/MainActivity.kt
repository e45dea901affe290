/*
 * Lists the stored skins in a RecyclerView, fills the database from the bundled preview assets
 * when it is empty, and turns a tapped row into a zipped pack that is offered to the game app
 * through a content URI. The adapter gets two callbacks. A row tap goes to openCLick, which copies
 * the texture and writes skins.json and manifest.json beside it before zipping them. The favourite
 * button goes to changeFaveStatus, which flips the flag and saves it. Database calls run in
 * coroutines on the activity's MainScope, which onDestroy cancels.
 */
package ralrora.nana1yellow.costums

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ralrora.nana1yellow.costums.internalstore.Falanga4
import ralrora.nana1yellow.costums.tripak.CommonExtensions
import ralrora.nana1yellow.costums.tripak.CommonExtensions.createEmptyZip
import ralrora.nana1yellow.costums.tripak.CommonExtensions.createNewFileDir
import ralrora.nana1yellow.costums.tripak.CommonExtensions.makeBottomMessage
import java.io.File

class MainActivity : Activity(), CoroutineScope by MainScope() {

    private val skinAdapter = SkinDataAdapter(::openCLick, ::changeFaveStatus)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = skinAdapter
        })

        launch {

            // A fresh install stores one row per bundled preview
            if (Falanga4.dao.catchUp().isEmpty()) {
                // assets.list wants the folder name without its trailing slash, while titlePack
                // keeps the slash so it can be joined to the asset prefix and each file name; a
                // file blue.png thus becomes the asset prefix plus titlePack plus blue.png.
                assets.list(Falanga4.titlePack.trimEnd('/'))?.forEach {
                    Falanga4.dao.addItem(DataModel1(Falanga4.assetUrlPrefix + Falanga4.titlePack + it))
                }
            }

            // The list is read back from the database after seeding, so it shows stored favourite
            // flags rather than the defaults of freshly built rows.
            skinAdapter.dataListItems = Falanga4.dao.catchUp()
            skinAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    private fun changeFaveStatus(item : DataModel1) {

        // The flag is flipped on the adapter's own object, so notifyDataSetChanged after the
        // update draws the new state without reloading the list.
        item.savedKey = !item.savedKey

        launch {
            Falanga4.dao.itemChanged(item)
            skinAdapter.notifyDataSetChanged()
        }
    }

    private fun openCLick(item : DataModel1) {

        // The preview's file name, such as blue.png, names both the texture under exportPack and
        // its entry in the pack.
        val file = item.titleImagePath.substringAfterLast('/')
        val dir = createNewFileDir()

        val texture = File(dir, file)
        assets.open(Falanga4.exportPack + file).use { input -> texture.outputStream().use { input.copyTo(it) } }
        val skins = File(dir, "skins.json").apply { writeText(CommonExtensions.skJson(file)) }
        val manifest = File(dir, "manifest.json").apply { writeText(CommonExtensions.mfJSON(file)) }

        // The URI authority is the package name plus .files, and the read-grant flag lets the
        // receiving app open the zip behind it.
        val pack = FileProvider.getUriForFile(this, "$packageName.files", createEmptyZip(texture, skins, manifest))

        try {
            startActivity(Intent(Intent.ACTION_VIEW, pack).setPackage(CommonExtensions.gamePackageName)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e : ActivityNotFoundException) {
            // When no app with the game's package takes the intent, a message is shown instead of
            // the activity crashing.
            makeBottomMessage(getString(R.string.gamemissing))
        }
    }
}
