package fr.pritadex.myairport.framework.sanitary.datasource.net.model

import C4.b_2

import androidx.annotation.Keep

@Keep
data class SolveRaConfirmationJson(
    @b_2("SigNumber") val reportNumber: String? = null,
    @b_2("CreationDate") val creationDate: String? = null
) {
    override fun toString(): String {
        return "SolveRaConfirmationJson(reportNumber=$reportNumber, creationDate=$creationDate)"
    }
}
