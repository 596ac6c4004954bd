package app.cms.tile

/**
 * Text-only tile that implements no JalteRelRedirectable, so it carries no redirectionUri.
 */
data class JalteRelTitleModel(
    override val id: String,
    val title: String,
    val titleColor: String
) : JalteRelModel
