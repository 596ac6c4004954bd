package app.lazy

import com.google.gson.Gson
import json.GsonWriter

/** The one Gson the Retrofit converter uses, built on first use. */
object LazyHolder {
    val jsonParser: Gson by lazy { GsonWriter().gson() }
}
