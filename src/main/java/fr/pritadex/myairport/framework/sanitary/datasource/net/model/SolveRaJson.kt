/*
 * Gson request body for a sanitary report, made of a terminal, photo data, a message and a
 * category, all optional. photoByteArray is an array, so equals, hashCode and toString are written
 * by hand. This makes the array compare, hash and print by its content rather than by reference.
 */
package fr.pritadex.myairport.framework.sanitary.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import fr.pritadex.myairport.framework.syronor.datasource.net.model.ShoppingTerminalJson

@Keep
data class SolveRaJson(

    @SerializedName("terminal")
    val terminal: ShoppingTerminalJson? = null,

    @SerializedName("PhotoByteArray")
    val photoByteArray: ByteArray? = null,

    @SerializedName("photo")
    val photo: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("category")
    val category: SolveRaCategoryJson? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SolveRaJson

        if (terminal != other.terminal) return false
        // Arrays compare by content: two reports whose byte arrays both hold 1, 2, 3 are equal,
        // and null matches only null.
        if (photoByteArray != null) {
            if (other.photoByteArray == null) return false
            if (!photoByteArray.contentEquals(other.photoByteArray)) return false
        } else if (other.photoByteArray != null) return false
        if (photo != other.photo) return false
        if (message != other.message) return false
        if (category != other.category) return false

        return true
    }

    override fun hashCode(): Int {
        var result = terminal?.hashCode() ?: 0
        // contentHashCode gives 0 for a null array and the same value for equal contents, which
        // keeps hashCode consistent with equals.
        result = 31 * result + photoByteArray.contentHashCode()
        result = 31 * result + photo.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SolveRaJson(terminal=$terminal, photoByteArray=${photoByteArray?.contentToString()}, photo=$photo, message=$message, category=$category)"
    }
}
