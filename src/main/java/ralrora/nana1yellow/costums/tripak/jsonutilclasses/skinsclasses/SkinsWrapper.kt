/*
 * Gson models of a pack's skins.json: the skin entries plus pack-level names and a geometry file,
 * with SerializedName mapping the snake_case JSON keys onto the camelCase fields.
 */
package ralrora.nana1yellow.costums.tripak.jsonutilclasses.skinsclasses

import com.google.gson.annotations.SerializedName

// The pack's skins.json
class SkinsWrapper {

    var skins : List<Skin> = listOf()
    @SerializedName("serialize_name")
    var serializeName : String = ""
    @SerializedName("localization_name")
    var localizationName : String = ""
    var geometry : String = ""

}

class Skin {

    @SerializedName("localization_name")
    var localizationName : String = ""
    var geometry : String = ""
    var texture : String = ""
    var type : String = ""

}
