/*
 * Shows one expandable service section: a header with a title, an icon and a chevron, and a
 * content area holding a nested list of the section's entries. bind applies the model's expanded
 * flag without animation, loads the icon and fills or empties the nested ServiceListAdapter.
 * setExpanded with animate set to true rotates the chevron and runs expandView or collapseView
 * with an ExpandAnimationListener; after a collapse, that listener asks the fragment to rebind
 * this row. Header clicks go to a ClickHandler that wraps this holder and the shared item
 * callback.
 */
package app.service

import fr.pritadex.myairport.R
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import app.booking.handlers.ClickHandler
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import animation.collapseView
import animation.expandView
import di.DaggerAppComponent
import fr.pritadex.myairport.common.MyAirportApplication
import app.imageloader.ImageLoadRequest
import modules.ImageLoaderModule
import app.callback.ItemCallback
import app.recycler.InflatedViewHolder
import service.ServiceDiffProvider
import app.servicemenu3.IdentifiableItemModel
import app.servicemenu3.ServiceMenuItemModel

class ServiceSectionViewHolder(
        parent: ViewGroup,
        itemCallback: ItemCallback<Any>,
        val animationCallback: ServiceDiffProvider
) : InflatedViewHolder<IdentifiableItemModel>(R.layout.list_item_service_section, parent, null) {

    private val contentContainer: ViewGroup
    private val titleView: TextView
    private val icon: ImageView
    private val chevron: View
    private val imageLoader: ImageLoadRequest
    private val menuAdapter: ServiceListAdapter

    init {
        val container: ViewGroup = itemView.findViewById(R.id.container)
        contentContainer = itemView.findViewById(R.id.contentContainer)
        titleView = itemView.findViewById(R.id.title)
        icon = itemView.findViewById(R.id.icon)
        chevron = itemView.findViewById(R.id.chevron)
        val menuRecyclerView: RecyclerView = itemView.findViewById(R.id.menuRecycler)
        val application = itemView.context.applicationContext as MyAirportApplication
        val appComponent = application.appComponent
        // The image loader comes from a component built for each holder from the application's app
        // component, and the same request object is reconfigured and reused on every bind.
        imageLoader = (ImageLoaderModule(appComponent).component as DaggerAppComponent).imageLoadRequest()
        menuAdapter = ServiceListAdapter(itemCallback)
        menuRecyclerView.layoutManager = LinearLayoutManager(menuRecyclerView.context)
        menuRecyclerView.setAdapter(menuAdapter)
        val delegate = ClickHandler(5, this, itemCallback)
        container.setOnClickListener(delegate)
    }

    override fun bind(data: IdentifiableItemModel) {
        item = data
        val sectionItem = data as ServiceMenuItemModel
        // Binding always sets the state without animation, so a recycled holder shows the new
        // item's state at once instead of animating from the previous item's state.
        setExpanded(sectionItem.expanded, false)
        titleView.text = data.title

        val loader = imageLoader
        loader.imageUrl = sectionItem.imageIconUrl
        loader.setTarget(icon)
        loader.useCrossFade = true
        loader.showPlaceholder = true
        loader.skipCache = true
        loader.load()

        val menuList = sectionItem.items
        // A null or empty list clears the nested adapter's items directly and refreshes
        // everything, so a recycled holder drops the previous section's rows.
        val hasItems = menuList != null && menuList.isNotEmpty()
        val menuAdapter = menuAdapter
        if (hasItems) {
            menuAdapter.submitItems(menuList, true)
        } else {
            menuAdapter.items.clear()
            menuAdapter.notifyDataSetChanged()
        }
    }

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        if (expanded) {
            if (animate) {
                chevron.animate().rotation(180.0f)
                // Mode 0 makes the listener do nothing when the animation ends, while mode 1, used
                // on collapse below, makes it rebind the row.
                expandView(contentContainer, ExpandAnimationListener(this, 0), 1)
            } else {
                chevron.rotation = 180.0f
                contentContainer.visibility = View.VISIBLE
            }
        } else if (animate) {
            chevron.animate().rotation(0.0f)
            collapseView(contentContainer, ExpandAnimationListener(this, 1), 1)
        } else {
            chevron.rotation = 0.0f
            contentContainer.visibility = View.GONE
        }
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
