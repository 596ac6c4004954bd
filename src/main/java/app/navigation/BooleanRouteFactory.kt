/*
 * Supplies a new BooleanEvent built with its default arguments on each call.
 */
package app.navigation

object BooleanRouteFactory :
    () -> BooleanEvent {

    override fun invoke(): BooleanEvent =
        BooleanEvent()
}
