/*
 * Builds a new Gson on each call that reads JalteRelJson through its type-choosing deserializer.
 */
package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** Writes JSON with Gson. */
class GsonWriter {
    fun gson(): Gson = GsonBuilder()
        .registerTypeAdapter(fr.pritadex.myairport.framework.jalterel.net.model.JalteRelJson::class.java, JalteRelJsonDeserializer())
        .create()
}
