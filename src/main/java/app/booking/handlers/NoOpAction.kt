/*
 * Shared callback that does nothing, for places that need a () -> Unit.
 */
package app.booking.handlers

object NoOpAction : () -> Unit {
  override fun invoke() { /* no-op */ }
}
