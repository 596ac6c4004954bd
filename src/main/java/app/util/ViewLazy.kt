package app.util

/** A value made by [initializer] on first read (a screen's argument-backed fields). */
fun <T> viewAdapter(initializer: () -> T): Lazy<T> = lazy(initializer)
