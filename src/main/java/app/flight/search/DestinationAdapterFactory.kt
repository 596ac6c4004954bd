package app.flight.search

/** Creates a new [DestinationAdapter] on each call. */
internal object DestinationAdapterFactory : () -> Any {
    /**
     * A new adapter is built on every call, so callers never share one.
     */
    override fun invoke(): Any = DestinationAdapter()
}
