package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** Writes JSON with Gson. */
class GsonWriter {
    fun gson(): Gson = GsonBuilder().create()
}
