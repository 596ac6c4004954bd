/*
 * Binds the dashboard summary row: the points value, six click targets routed through
 * SummaryClickListener, and two badges fed by a SummaryViewModel kept in the holder's own
 * view-model store and lifecycle. bindModel must run before bind, because it builds the lateinit
 * factory that initViewModel reads. On bind, the holder fetches the view model and observes its
 * roadmaps-count and current-orders states. While its lifecycle sits at CREATED, it moves to
 * STARTED and asks for a refresh. Each observed count goes to a BadgeCountBinder, index 0 for
 * badgeOne and 1 for badgeTwo.
 */
package app.home.list

import fr.pritadex.myairport.R
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.booking.ui.FunctionObserver
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.cms.tile.JalteRelModel
import app.dashboard.model.HomeDashboardModel
import app.flow2.SummaryViewModel
import androidx.lifecycle.ViewModelProvider
import app.recycler.LifecycleViewHolder
import app.booking2.GetBookingCurrentOrdersUseCase
import dagger.internal.Preconditions
import com.google.android.material.card.MaterialCardView
import app.usecase.GetRoadmapsCountUseCase
import di.AppComponent
import di.DaggerAppComponent
import app.callback.ItemCallback

class SummaryViewHolder(parent: ViewGroup, override val itemCallback: ItemCallback<Any>) :
    LifecycleViewHolder(parent, R.layout.item_dashboard_summary_container) {
    /**
     * The row and card views are public so SummaryClickListener can pass the clicked one to
     * itemCallback.
     */
    val rowOne: LinearLayout = itemView.findViewById(R.id.row_one)
    val rowTwo: LinearLayout = itemView.findViewById(R.id.row_two)
    val rowThree: LinearLayout = itemView.findViewById(R.id.row_three)
    val cardOne: MaterialCardView = itemView.findViewById(R.id.cardOne)
    val cardTwo: MaterialCardView = itemView.findViewById(R.id.cardTwo)
    val cardThree: MaterialCardView = itemView.findViewById(R.id.cardThree)
    private val valueView: TextView = itemView.findViewById(R.id.row_value)
    /**
     * badgeOne and badgeTwo are public so BadgeCountBinder can reach them; they use the card_title
     * and card_subtitle views.
     */
    val badgeOne: TextView = itemView.findViewById(R.id.card_title)
    val badgeTwo: TextView = itemView.findViewById(R.id.card_subtitle)
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SummaryViewModel

    override fun bind(data: Any) {
        // data is cast to both JalteRelModel and HomeDashboardModel, so it must be both types; if
        // either cast fails, bind throws ClassCastException.
        item = data as JalteRelModel
        initViewModel(storeLazy.value)
        observeViewModel()
        // Only a holder still at CREATED runs unbind, which moves it to STARTED so the observers
        // just added become active, and then refreshes both counts.
        if (lifecycleRegistry.currentState == Lifecycle.State.CREATED) {
            unbind()
        }
        (data as HomeDashboardModel).let {
            // The points value is written on every bind, so a recycled holder shows the new item's
            // points rather than the previous item's.
            valueView.text = it.homeDashboardPointsModel.points.toString()
            rowOne.setOnClickListener(SummaryClickListener(this,it,0))
            rowTwo.setOnClickListener(SummaryClickListener(this,it,1))
            rowThree.setOnClickListener(SummaryClickListener(this,it,2))
            cardOne.setOnClickListener(SummaryClickListener(this,it,3))
            cardTwo.setOnClickListener(SummaryClickListener(this,it,4))
            // Each view gets the index that SummaryClickListener maps back to that same view and
            // its model; pairing a view with another index reports the wrong view or model.
            cardThree.setOnClickListener(SummaryClickListener(this,it,5))
        }
    }

    override fun bindModel(appComponent: AppComponent) {
        (appComponent as DaggerAppComponent).let { component ->
            component.loyaltyRepositoryProvider.get().let {
                // checkNotNull throws NullPointerException when the provider returns null, so no
                // use case is built around a null repository.
                Preconditions.checkNotNull(it)
                val sendSolveRaUseCase = GetRoadmapsCountUseCase(it)
                component.bookingRepository().let { shopRepository ->
                    Preconditions.checkNotNull(shopRepository)
                    // One factory holds both use cases. SummaryViewModel needs the roadmaps-count use case
                    // and the current-orders use case.
                    viewModelFactory = viewModelFactory { initializer { SummaryViewModel(
                        sendSolveRaUseCase,
                        GetBookingCurrentOrdersUseCase(shopRepository, 1)
                        ) } }
                }
            }
        }
    }

    override fun unbind() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        viewModel.refresh()
    }

    /**
     * The provider returns the SummaryViewModel already in this store if there is one, so repeated
     * binds reuse it; the factory runs only on first creation.
     */
    private fun initViewModel(viewModelStore: ViewModelStore) {
        val viewModelProvider = ViewModelProvider(viewModelStore, viewModelFactory)
        viewModel =
            viewModelProvider.get(SummaryViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.run {
            // The two observers differ only in the BadgeCountBinder index, which picks the badge:
            // the roadmaps count goes to badgeOne, and the current orders go to badgeTwo.
            roadmapsCountState.value.observe(this@SummaryViewHolder, FunctionObserver(11, BadgeCountBinder(this@SummaryViewHolder, 0)))
            bookingCurrentOrdersState.value.observe(this@SummaryViewHolder, FunctionObserver(11, BadgeCountBinder(this@SummaryViewHolder, 1)))
        }
    }
}
