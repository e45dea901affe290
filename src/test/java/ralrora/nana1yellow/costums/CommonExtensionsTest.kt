/*
 * Robolectric tests for the CommonExtensions helpers: the price labels written into a TextView,
 * the skins.json and manifest.json text built for one texture file, and the temp folder and zip
 * archive that make up an exported pack. Each test runs inside with(CommonExtensions), so the
 * extension functions resolve on TextView and Context.
 */
package ralrora.nana1yellow.costums

import android.widget.TextView
import com.android.billingclient.api.SkuDetails
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ralrora.nana1yellow.costums.tripak.CommonExtensions
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class CommonExtensionsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun priceTexts() = with(CommonExtensions) {
        val view = TextView(context)
        // In the raw string, $2.49 stays literal because a digit cannot start a template name;
        // that price must then appear in both SKU texts.
        val sku = SkuDetails("""{"productId":"all","type":"inapp","price":"$2.49"}""")

        view.makeSkuPriceTextShort(sku)
        assertEquals("Unlock all skins for $2.49", view.text.toString())
        view.makeSkuPriceTextFull(sku)
        assertEquals("Unlock every skin for $2.49. You pay $2.49 once, no subscription.", view.text.toString())
        // Without a SKU the default texts put "a small price" wherever the price would go.
        view.makeDafaultShort()
        assertEquals("Unlock all skins for a small price", view.text.toString())
        view.makeDefaultFull()
        assertEquals("Unlock every skin for a small price. You pay a small price once, no subscription.", view.text.toString())
    }

    @Test
    fun packJson() = with(CommonExtensions) {
        val skins = JsonParser.parseString(skJson("a.png")).asJsonObject
        assertEquals("""{"localization_name":"current","geometry":"geometry.humanoid.custom","texture":"a.png","type":"free"}""",
            skins["skins"].asJsonArray.single().toString())
        assertEquals("skinpacks/skins.json", skins["geometry"].asString)
        // The pack's serialize_name and localization_name must not be the same string.
        assertNotEquals(skins["serialize_name"].asString, skins["localization_name"].asString)

        val manifest = JsonParser.parseString(mfJSON("a.png")).asJsonObject
        val header = manifest["header"].asJsonObject
        val module = manifest["modules"].asJsonArray.single().asJsonObject
        assertEquals(1, manifest["format_version"].asInt)
        // The header is named after the texture file, and its version list prints as [1,0,0].
        assertEquals("a.png [1,0,0]", header["name"].asString + " " + header["version"])
        assertEquals("skin_pack", module["type"].asString)
        // The header and the module each need a uuid of their own.
        assertNotEquals(header["uuid"].asString, module["uuid"].asString)
    }

    @Test
    fun packFiles() = with(CommonExtensions) {
        // A file left in an earlier folder must be gone from the next one, so every
        // createNewFileDir call hands back an empty folder named tempfolder.
        File(context.createNewFileDir(), "old.txt").writeText("old")
        val dir = context.createNewFileDir()
        assertEquals("tempfolder []", dir.name + " " + dir.list()!!.toList())

        val first = File(dir, "one.png").apply { writeText("png") }
        val pack = context.createEmptyZip(first, File(dir, "two.json").apply { writeText("{}") })
        // The archive lands in the external files folder with the .mcpack extension.
        assertEquals(context.getExternalFilesDir(null), pack.parentFile)
        assertTrue(pack.name.endsWith(".mcpack"))
        // Two calls give two different files, so a new export does not overwrite an earlier
        // archive.
        assertNotEquals(pack, context.createEmptyZip(first))

        // Entries keep the order of the arguments and are stored under bare file names with their
        // content unchanged.
        ZipFile(pack).use { zip ->
            assertEquals(listOf("one.png" to "png", "two.json" to "{}"),
                zip.entries().toList().map { it.name to zip.getInputStream(it).reader().readText() })
        }
    }
}
