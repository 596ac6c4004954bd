package app.repository

/** A repository read run as one suspend call. */
typealias DataProviderLambda<T> = suspend () -> T
