/*
 * Exposes a lambda that builds a new ImageClient from A_2.s each time it is invoked.
 */
package app.imageloader

import I9.A_2

object ApiClientFactory {
    val instance: () -> Any = { ImageClient(A_2.s) }
}
