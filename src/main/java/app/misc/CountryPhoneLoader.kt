/*
 * Keeps one delegate, and the constructor that was called decides its type. That delegate either
 * loads the country phone list or runs callbacks on a Handler. loadCountryPhones reads a bundled
 * JSON asset through ServiceModule, parses it with Gson, renames each country from the app locale
 * and returns the list sorted by name. postResponse forwards a runnable to the Handler-backed
 * Executor.
 */
package app.misc

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.getAppLocale
import android.content.Context
import android.os.Handler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import service.ServiceModule
import java.util.Locale
import java.util.concurrent.Executor

class CountryPhoneLoader {
    /**
     * Each method casts this to the type it needs, so calling a method whose type does not match
     * the delegate throws ClassCastException.
     */
    val delegate: Any

    constructor(serviceModule: ServiceModule) {
        delegate = serviceModule
    }

    constructor(handler: Handler) {
        delegate = Executor { handler.post(it) }
    }

    constructor(injector: Any) {
        delegate = injector
    }

    constructor(context: Context) {
        delegate = context.applicationContext
    }

    fun loadCountryPhones(context: Context): List<CountryPhoneModel>? {
        val json = (delegate as ServiceModule).readAssetFile(context, "country/country_phones.json")
        val phones: List<CountryPhoneModel>? = if (json != null) {
            val type = object : TypeToken<List<CountryPhoneModel>>() {}.type
            Gson().fromJson(json, type)
        } else {
            null
        }
        if (phones != null) {
            for (model in phones) {
                // Country names are shown in the app's language when the locale knows them
                val displayCountry: String? = try {
                    Locale(DomainMapper.getAppLocale(context).language, model.iso).displayCountry
                } catch (e: Exception) {
                    // If building the locale name throws, the name read from the JSON is kept.
                    model.name
                }
                model.name = displayCountry!!
            }
        }
        // A missing asset returns null, not an empty list.
        return phones?.sortedBy { it.name }
    }

    fun postResponse(request: Any, response: Any, runnable: Runnable?) {
        // The response is handed to the executor.
        (delegate as Executor).execute(runnable ?: Runnable {})
    }
}
