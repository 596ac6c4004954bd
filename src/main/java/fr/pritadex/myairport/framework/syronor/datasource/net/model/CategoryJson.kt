package fr.pritadex.myairport.framework.syronor.datasource.net.model

import androidx.annotation.Keep
import i9.b_2

/**
 * Every property is nullable with a null default, so callers must null-check.
 */
@Keep
data class CategoryJson(
    @b_2("Id")
    var id: Int? = null,
    @b_2("ColorCode")
    var colorCode: String? = null,
    @b_2("Name")
    var name: String? = null
)
