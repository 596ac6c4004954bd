/*
 * Runs two startup use cases in order, each fetched from its provider.
 */
package app.mapper

import fr.pritadex.myairport.common.MyAirportApplication

internal suspend fun MyAirportApplication.appStartupCoroutine() {

        handleDefaultLanguageUseCase.get()()

        handleAppInstanceIdUseCase.get()()
    }
