/*
 * Chooses the concrete JSON class of a CMS tile from its case-sensitive "Type" string, then has
 * Gson read the same element as that class.
 */
package json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import fr.pritadex.myairport.framework.jalterel.net.model.*
import java.lang.reflect.Type

/**
 * Reads a CMS tile into the JSON class that its "Type" names (for example "LightLogo" gives
 * [JalteRelLightLogoJson]); an unknown type gives a [JalteRelDefaultJson], which maps to no tile.
 */
class JalteRelJsonDeserializer : JsonDeserializer<JalteRelJson> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JalteRelJson? {
        // A missing or JSON-null "Type" yields null and so the default class; an element that is
        // not an object makes asJsonObject throw.
        val type = json.asJsonObject.get("Type")?.takeUnless { it.isJsonNull }?.asString
        val target: Class<out JalteRelJson> = when (type) {
            "Title" -> JalteRelTitleJson::class.java
            "Dual" -> JalteRelDualJson::class.java
            "DualItem" -> JalteRelDualItemJson::class.java
            "Banner" -> JalteRelBannerJson::class.java
            "FullLogo" -> JalteRelFullLogoJson::class.java
            "FullTag" -> JalteRelFullTagJson::class.java
            "Light" -> JalteRelLightJson::class.java
            "LightLogo" -> JalteRelLightLogoJson::class.java
            "LightTag" -> JalteRelLightTagJson::class.java
            "MenuSmall" -> JalteRelMenuSmallJson::class.java
            "MenuPoiSmall" -> JalteRelMenuPoiSmallJson::class.java
            "MenuSection" -> JalteRelMenuSectionJson::class.java
            "Custom" -> JalteRelCustomJson::class.java
            else -> JalteRelDefaultJson::class.java
        }
        // The target is a concrete subclass, while the adapter is registered for JalteRelJson
        // itself, so this call uses Gson's own reading and does not loop back here.
        return context.deserialize(json, target)
    }
}
