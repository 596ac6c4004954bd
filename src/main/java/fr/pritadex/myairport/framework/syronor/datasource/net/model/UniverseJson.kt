package fr.pritadex.myairport.framework.syronor.datasource.net.model

import androidx.annotation.Keep
import i9.b_2

/**
 * Category holds a nested CategoryJson object, nullable like every other field.
 */
@Keep
data class UniverseJson(
    @b_2("Id")
    var id: Int? = null,
    @b_2("Category")
    var category: CategoryJson? = null,
    @b_2("Name")
    var name: String? = null,
    @b_2("Type")
    var type: String? = null
)
