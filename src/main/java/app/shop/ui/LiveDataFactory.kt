/*
 * Factory lambdas that each build a new empty MutableLiveData, used as lazy initializers.
 */
package app.shop.ui

import androidx.lifecycle.MutableLiveData
import fr.pritadex.myairport.core.domain.model.info.NewsInfo

internal val categoriesFactory = { MutableLiveData<Any>() }

internal val dineFactory = { MutableLiveData<Any>() }
internal val newsFactory = { MutableLiveData<NewsInfo?>() }
