package app.phone

import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

/**
 * The international form of a number typed without its country code: "+", the [country]'s code, the number without
 * its leading zeros ("612345678" or "0612345678" in France: "+33612345678"). A blank number stays as it is.
 */
fun formatPhoneNumber(country: CountryPhoneModel, number: String?): String? =
    if (number.isNullOrBlank()) number else "+" + country.phoneCode + number.trim().trimStart('0')
