/*
 * Wraps one Gson instance so callers can read JSON from a Reader or String into a runtime Type, a
 * Class, or a reified type.
 */
package json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader
import java.lang.reflect.Type

/** Reads JSON with Gson. */
class JsonParser(val gson: Gson = GsonWriter().gson()) {

    fun <T> fromJson(reader: Reader, type: Type): T? = gson.fromJson(reader, type)

    fun <T> parse(reader: Reader, type: Type): T? = fromJson(reader, type)

    fun <T> fromJson(type: Class<T>, json: String): T? = gson.fromJson(json, type)

    /**
     * The anonymous TypeToken subclass keeps T's generic arguments, so List<Foo> survives erasure.
     */
    inline fun <reified T> fromJson(reader: Reader): T? = fromJson(reader, object : TypeToken<T>() {}.type)
}
