/*
 * Binds a row holding two dashboard cards and ties a RoadmapCountViewModel to the holder's own
 * lifecycle and view-model store. bindModel must run before bind, because it sets the lateinit
 * factory that initViewModel reads. On bind, the holder fetches the view model, observes its count
 * state, refreshes it while the lifecycle is still at CREATED, and sets a CardClickListener on
 * each card.
 */
package app.home.list

import fr.pritadex.myairport.R
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import android.view.ViewGroup
import android.widget.TextView
import app.booking.ui.FunctionObserver
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.cms.tile.JalteRelModel
import app.dashboard.model.HomeDashboardAnonymousModel
import app.flow2.RoadmapCountViewModel
import app.main.list.DispatchingLambda
import androidx.lifecycle.ViewModelProvider
import app.recycler.LifecycleViewHolder
import dagger.internal.Preconditions
import com.google.android.material.card.MaterialCardView
import app.usecase.GetRoadmapsCountUseCase
import di.AppComponent
import di.DaggerAppComponent
import app.callback.ItemCallback

class CardViewHolder(parent: ViewGroup, override val itemCallback: ItemCallback<Any>) :
    LifecycleViewHolder(parent, R.layout.item_dashboard_card_container) {
    val firstCard: MaterialCardView = itemView.findViewById(R.id.cardOne)
    val secondCard: MaterialCardView = itemView.findViewById(R.id.cardThree)
    val titleView: TextView = itemView.findViewById(R.id.card_title)
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: RoadmapCountViewModel

    override fun bind(data: Any) {
        // data is cast to both JalteRelModel and HomeDashboardAnonymousModel, so it must be both
        // types; if either cast fails, bind throws ClassCastException.
        item = data as JalteRelModel
        initViewModel(storeLazy.value)
        observeViewModel()
        // Only a holder still at CREATED runs unbind, which moves it to STARTED so the observer
        // added just above becomes active, and then refreshes the count.
        if (lifecycleRegistry.currentState == Lifecycle.State.CREATED) {
            unbind()
        }
        (data as HomeDashboardAnonymousModel).let {
            firstCard.setOnClickListener(CardClickListener(this,it,0))
            secondCard.setOnClickListener(CardClickListener(this,it,1))
        }
    }

    override fun bindModel(appComponent: AppComponent) {
        (appComponent as DaggerAppComponent).loyaltyRepositoryProvider.get().let {
            // checkNotNull throws NullPointerException when the provider returns null, so no
            // factory is built around a null repository.
            Preconditions.checkNotNull(it)
            viewModelFactory = viewModelFactory { initializer { RoadmapCountViewModel(GetRoadmapsCountUseCase(it)) } }
        }
    }

    override fun unbind() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        viewModel.refresh()
    }

    private fun initViewModel(viewModelStore: ViewModelStore) {
        // The provider returns the RoadmapCountViewModel already held in this store if there is
        // one, so repeated binds reuse it; the factory is called only on first creation.
        val viewModelProvider = ViewModelProvider(viewModelStore, viewModelFactory)
        viewModel =
            viewModelProvider.get(RoadmapCountViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.countState.value.observe(this, FunctionObserver(10, DispatchingLambda(this, 5)::invoke))
    }
}
