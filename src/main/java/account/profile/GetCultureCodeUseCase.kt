package account.profile

/**
 * A use case handed over lazily: get() builds or returns it, and the caller casts it to the use
 * case it needs.
 */
typealias GetCultureCodeUseCase = javax.inject.Provider<*>
