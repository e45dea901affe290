/*
 * Shared helpers for the app. TextView extensions build price text from string resources, or from
 * SkuDetails.price when one is given, and a Context extension shows a toast. The file helpers
 * prepare a skin pack: createNewFileDir returns an emptied working folder under the external files
 * dir, and createEmptyZip zips files into a randomly named archive there. skJson and mfJSON
 * produce the two JSON documents with Gson, filling in new random UUIDs on each call.
 */
package ralrora.nana1yellow.costums.tripak

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import ralrora.nana1yellow.costums.R
import ralrora.nana1yellow.costums.tripak.jsonutilclasses.manifestclasses.Header
import ralrora.nana1yellow.costums.tripak.jsonutilclasses.manifestclasses.ManifestWrapper
import ralrora.nana1yellow.costums.tripak.jsonutilclasses.manifestclasses.Module
import ralrora.nana1yellow.costums.tripak.jsonutilclasses.skinsclasses.Skin
import ralrora.nana1yellow.costums.tripak.jsonutilclasses.skinsclasses.SkinsWrapper
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@Suppress("Unused", "UnusedPrivateMember")

    object CommonExtensions{


        /**
         * Buffer size in bytes passed to copyTo in createEmptyZip.
         */
        val  oneKB = 1024

        fun TextView.makeDafaultShort(){

            // Fallback without SkuDetails: the price part comes from the pricewith resource
            // instead of sku.price.
            this.text = this.context.getString(R.string.shortText) + this.context.getString(R.string.pricewith)

        }

        fun TextView.makeSkuPriceTextShort(sku : SkuDetails){

            this.text = this.context.getString(R.string.shortText) + sku.price

        }

        fun TextView.makeSkuPriceTextFull(sku : SkuDetails){

            // The price appears twice, between three text fragments; makeDefaultFull builds the
            // same shape using the price resource.
            this.text = this.context.getString(R.string.fulltext1) + sku.price + this.context.getString(R.string.fulltext2)+ sku.price + this.context.getString(R.string.fulltext3)


        }
        fun TextView.makeDefaultFull(){

            this.text = this.context.getString(R.string.fulltext1) + this.context.getString(R.string.price) + this.context.getString(R.string.fulltext2)+ this.context.getString(R.string.price) + this.context.getString(R.string.fulltext3)

        }


        fun Context.makeBottomMessage(message : String){

            return Toast.makeText(this, message, Toast.LENGTH_LONG).show()


        }


        fun Context.createNewFileDir() : File{

            val newFile = File(this.getExternalFilesDir(null), folder2packName)

            // Any existing folder of that name is deleted with its contents, so each call starts
            // from an empty directory.
            if(newFile.exists()){ newFile.deleteRecursively() }

            newFile.mkdir()

            return newFile

        }



        // Packs the given files, by file name only, into a new .mcpack archive
        @Suppress("DEPRECATION")
        fun Context.createEmptyZip( vararg files : File) : File{

            // mcPackName yields a fresh random name on each read, so every call writes a separate
            // archive.
            val zippedFile = File(this.getExternalFilesDir(null), mcPackName)

            // Creates the file if missing; the FileOutputStream below truncates and writes it
            // either way.
            zippedFile.createNewFile()


                    ZipOutputStream(BufferedOutputStream(FileOutputStream(zippedFile))).
                    use { outZip ->

                                files.forEach { fi ->

                                    BufferedInputStream(fi.inputStream()).use {

                                    // The entry name is the text after the last '/', e.g.
                                    // "/x/y/skin.png" becomes "skin.png". Two inputs with the same
                                    // name therefore collide, and ZipOutputStream throws
                                    // ZipException on the duplicate entry.
                                    outZip.putNextEntry(ZipEntry(fi.absolutePath.substring(fi.absolutePath.lastIndexOf("/") + 1)))
                                        // Copies with a 1024-byte buffer; the next putNextEntry,
                                        // or the close from use, ends the current entry.
                                        it.copyTo(outZip, oneKB)
                                }

                            }


                }


            return zippedFile

        }





        val  gamePackageName : String = "com.mojang.minecraftpe"

        /**
         * Name of the working folder that createNewFileDir creates under the external files dir.
         */
        val  folder2packName : String = "tempfolder"


        /**
         * Builds the skins JSON for a single skin whose texture is nameOfTexture. serializeName
         * and localizationName get new random UUIDs, so two calls with the same input give
         * different output.
         */
        fun skJson(nameOfTexture : String) : String{

            val skinsWrapper = SkinsWrapper()

            val skin = Skin().apply {

                this.localizationName = "current"
                this.geometry = "geometry.humanoid.custom"
                this.texture = nameOfTexture
                this.type = "free"


            }

            skinsWrapper.geometry = "skinpacks/skins.json"
            skinsWrapper.skins = listOf(skin)
            skinsWrapper.serializeName = UUID.randomUUID().toString()
            skinsWrapper.localizationName = UUID.randomUUID().toString()

            return Gson().toJson(skinsWrapper)



        }






         /**
          * Builds the manifest JSON. The header and the module each get their own random UUID and
          * version [1,0,0], and the header name is nameOfTexture.
          */
         fun mfJSON(nameOfTexture : String) : String{

            val module = Module().apply {

                this.type = "skin_pack"
                this.uuid = UUID.randomUUID().toString()
                this.version = listOf(1,0,0)

            }


             val header = Header().apply {

                 this.name = nameOfTexture
                 this.uuid = UUID.randomUUID().toString()
                 this.version = listOf(1,0,0)

             }


            val manifest = ManifestWrapper().apply {

                this.formatVersion = 1
                this.header = header
                this.modules = listOf(module)

            }



            return Gson().toJson(manifest)



        }

        // A fresh random file name on every access
        val mcPackName : String
            get() = (UUID.randomUUID().toString() + ".mcpack")

    }
