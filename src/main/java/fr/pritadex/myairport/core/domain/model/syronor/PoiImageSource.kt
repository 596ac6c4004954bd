/*
 * Lists three image source kinds: photo, logo and picto.
 */
package fr.pritadex.myairport.core.domain.model.syronor

enum class PoiImageSource {
    PHOTO,

    LOGO,

    PICTO
}
