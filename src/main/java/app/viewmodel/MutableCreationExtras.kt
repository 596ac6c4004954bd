/*
 * Creation extras seeded with every entry of the given extras.
 */
package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras = EMPTY) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }
}
