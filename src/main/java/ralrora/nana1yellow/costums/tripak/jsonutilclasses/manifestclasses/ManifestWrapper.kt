/*
 * Gson models of a pack's manifest.json: a format version, a header naming the pack, and module
 * entries, each with its own uuid and a version held as a list of integers.
 */
package ralrora.nana1yellow.costums.tripak.jsonutilclasses.manifestclasses

import com.google.gson.annotations.SerializedName

// The pack's manifest.json
class ManifestWrapper {

    @SerializedName("format_version")
    var formatVersion : Int = 0
    var header : Header = Header()
    var modules : List<Module> = listOf()

}

class Header {

    var name : String = ""
    var uuid : String = ""
    var version : List<Int> = listOf()

}

class Module {

    var type : String = ""
    var uuid : String = ""
    var version : List<Int> = listOf()

}
