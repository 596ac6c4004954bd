/*
 * Bundles a terminal, an optional photo given both as bytes and as text, an optional message and a
 * category, with equals and hashCode rewritten so that equality and hashing follow the photo
 * bytes' content.
 */
package fr.pritadex.myairport.core.domain.model.sanitary

import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

data class SolveRa(
    val terminal: ShoppingTerminal,
    val photoByteArray: ByteArray?,
    val photo: String?,
    val message: String?,
    val category: SolveRaCategory
) {
    // Compares the photo bytes by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // With a null other the class is null too, so this check also returns false for null.
        if (javaClass != other?.javaClass) return false

        other as SolveRa

        if (terminal != other.terminal) return false
        // Two null arrays count as equal here, while a null and a non-null array do not.
        if (!photoByteArray.contentEquals(other.photoByteArray)) return false
        if (photo != other.photo) return false
        if (message != other.message) return false
        if (category != other.category) return false

        return true
    }

    override fun hashCode(): Int {
        var result = terminal.hashCode()
        // Hashes the bytes by content so equal instances hash equally; a null array adds 0.
        result = 31 * result + photoByteArray.contentHashCode()
        // A null string adds 0, matching equals, where two nulls are equal.
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        return result
    }
}
