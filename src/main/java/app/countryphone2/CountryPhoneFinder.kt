/*
 * Finds the country of a phone number by matching its international dial prefix against the list
 * from CountryPhoneLoader. It returns the PatternValidator default when there is no prefix, when
 * the list is null or when nothing matches.
 */
package app.countryphone2

import android.content.Context
import app.misc.CountryPhoneLoader
import app.profile.points.PatternValidator
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

class CountryPhoneFinder(
    private val countries: CountryPhoneLoader,
    private val fallbackProvider: PatternValidator
) {
    fun findCountry(context: Context, phone: String): CountryPhoneModel {
        // Every plus sign becomes 00, so +33… and 0033… are handled alike.
        val code = phone.replace("+", "00", true)

        var foundCountry: CountryPhoneModel? = null
        if (code.startsWith("00", false)) {
            // Try the longest dial code candidate first, then shorten it one digit at a time
            val phoneCodes = countries.loadCountryPhones(context)
            if (null != phoneCodes) {
                // For 0033612345678 the candidates are 33612, 3361, 336, 33 and 3, and the first
                // one that is listed wins. minOf keeps short numbers in range, so they repeat the
                // same candidate.
                for (l in 7 downTo 3) {
                    val candidateCountryCode = code.substring(2, minOf(code.length, l))
                    val countryCode: CountryPhoneModel? = phoneCodes.firstOrNull {
                        it.phoneCode == candidateCountryCode
                    }
                    if (null != countryCode) {
                        foundCountry = countryCode
                        break
                    }
                }
            }
        }
        if(foundCountry==null)
            foundCountry = fallbackProvider.getDefaultCountryPhone()
        return foundCountry
    }

}
