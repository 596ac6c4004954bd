package app.auth

/** The outcome of a data request: its data, an error, or nothing; each says which [DataSource] answered. */
sealed class Result2<out T> {
    abstract val source: DataSource?
}

data class Success<out T>(val data: T, override val source: DataSource? = null) : Result2<T>()

data class ErrorSignal(val error: Throwable, override val source: DataSource? = null) : Result2<Nothing>()

data class EmptyResult(override val source: DataSource? = null) : Result2<Nothing>()
