/*
 * One observer class serves four fragment values. The field code chosen at construction decides
 * how newValue is cast and where it goes: 0 submits a menu list to the adapter, 1 scrolls to an
 * index, 2 sets the display mode, and any other code shows news.
 */
package app.service

import app.ui.callbacks.ScrollRunnable
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.service.ui.ServiceFragment
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import app.servicemenu3.IdentifiableItemModel

class ServiceFragmentObserver(
        private val fragment: ServiceFragment,
        private val field: Int
) : (Any?) -> Unit {

    override fun invoke(newValue: Any?) {

        when (field) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = newValue as List<IdentifiableItemModel>
                fragment.adapter.submitItems(items, true)
            }
            1 -> {
                val index = (newValue as Number).toInt()
                // Posting defers the scroll to a later pass of the main thread, after work already
                // queued there, such as laying out items submitted just before, has run.
                fragment.serviceMenuRecyclerView.post(ScrollRunnable(index, 1, fragment))
            }
            2 -> {
                val displayMode = newValue as DisplayMode
                fragment.menuDisplayModeContainer.setDisplayMode(displayMode)
            }
            else -> {
                val newsInfo = newValue as NewsInfo?
                fragment.newsInfoBannerWidget.showNews(newsInfo)
            }
        }
    }
}
