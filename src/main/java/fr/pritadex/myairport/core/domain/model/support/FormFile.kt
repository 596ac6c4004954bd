package fr.pritadex.myairport.core.domain.model.support

/** One attachment of a support form, read whole into memory. */
class FormFile(
    val formId: String,
    val fileName: String,
    val bytes: ByteArray,
)
