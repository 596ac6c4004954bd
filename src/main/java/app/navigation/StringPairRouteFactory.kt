/*
 * Supplies a new DocumentRequest built with its default arguments on each call.
 */
package app.navigation

object StringPairRouteFactory :
    () -> DocumentRequest {

    override fun invoke(): DocumentRequest =
        DocumentRequest()
}
