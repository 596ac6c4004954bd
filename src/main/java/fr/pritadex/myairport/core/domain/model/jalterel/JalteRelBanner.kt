/*
 * A JalteRel showing one CmsImage; borderColor is mutable and, like redirectionUrl, may be null.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

data class JalteRelBanner(
        override val id: String,
        val image: CmsImage,
        var borderColor: String?,
        val redirectionUrl: String?
) : JalteRel
