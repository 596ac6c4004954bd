/*
 * Gson model for the server's reply to a report. The JSON field SigNumber is exposed as
 * reportNumber, and creationDate stays a raw string.
 */
package fr.pritadex.myairport.framework.sanitary.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class SolveRaConfirmationJson(
    @SerializedName("SigNumber") val reportNumber: String? = null,
    @SerializedName("CreationDate") val creationDate: String? = null
) {
    override fun toString(): String {
        return "SolveRaConfirmationJson(reportNumber=$reportNumber, creationDate=$creationDate)"
    }
}
