/*
 * Holds a Provider of FirebaseEventLogger in a private constructor property.
 */
package app.tracking2

import javax.inject.Provider

class TrackingUseCaseProvider
constructor(
    private val sendTrackingUseCase: Provider<FirebaseEventLogger>
)
