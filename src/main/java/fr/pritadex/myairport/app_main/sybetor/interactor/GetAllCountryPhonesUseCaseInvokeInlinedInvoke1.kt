/*
 * Captures List<CountryPhoneModel?>? in a subclass so Gson can parse JSON into that exact list
 * type despite erasure.
 */
package fr.pritadex.myairport.app_main.sybetor.interactor

import com.google.gson.reflect.TypeToken

import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

class GetAllCountryPhonesUseCaseInvokeInlinedInvoke1 : TypeToken<List<CountryPhoneModel?>?>()
