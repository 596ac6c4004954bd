package fr.pritadex.myairport.app_pritalio.ui

import di.AppComponent
import di.DaggerAppComponent
import rptninjection.ProviderAdapter
import app.profile.ProviderFactory
import dagger.internal.DoubleCheck
import services.ServiceModule
import app.share.MediaSaver
import share.ShareServiceFactory
import permissions.PermissionChecker
import app.notification2.NotificationFactory
import dagger.internal.Preconditions
import roadmap.GetRoadmapUseCase
import rptnviewmodel.RptnEligibilityViewModel
import app.pritalio.ui.RptnViewModelFactory
import viewmodels.ActivityViewModelProvider
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import ui.setTextStyle
import download.DownloadStateChecker
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.app_pritalio.R

/**
 * Screen for an eligible result: a card the user can save or share as an image, a required-items
 * notice, and a card that opens more information.
 */
class RptnEligibilityFragment : ScreenFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override val screenTracking: AnalyticsScreen
        get() = ScreenName.RPTN_ELIGIBILITY
    override val layoutId: Int
        get() = R.layout.fragment_rptn_eligibility

    lateinit var headerTextView: AppCompatTextView
    lateinit var cardLayout: ViewGroup
    lateinit var statusIcon: AppCompatImageView
    lateinit var titleTextView: AppCompatTextView
    lateinit var requiredNoticeTextView: AppCompatTextView
    lateinit var downloadButton: MaterialButton

    lateinit var viewModelFactory: RptnViewModelFactory
    lateinit var viewModel: RptnEligibilityViewModel

    /**
     * Must run before setupUi, which reads the lateinit viewModelFactory and would otherwise throw
     * UninitializedPropertyAccessException.
     */
    override fun initDependencies(appComponent: AppComponent) {
        val component = ProviderFactory.fromProvider(ProviderAdapter(appComponent, 0))
        val scopedComponent = ProviderFactory.fromFactory(component)
        val cultureCodeFactory = ProviderFactory(component, 14)
        analyticsTracker = DoubleCheck.lazy(scopedComponent)

        val shareServiceFactory = ShareServiceFactory(ServiceModule(17))
        val mediaSaverFactory = MediaSaver(
            permissionChecker = PermissionChecker(),
            notification = NotificationFactory(),
        )
        val getCultureCodeUseCase = DoubleCheck.lazy(cultureCodeFactory)
        // Throws ClassCastException if the component passed in does not also implement
        // DaggerAppComponent.
        val repository = (appComponent as DaggerAppComponent).rptnRepositoryProvider.get()
        Preconditions.checkNotNullFromComponent(repository)

        viewModelFactory = RptnViewModelFactory(
            shareServiceFactory = shareServiceFactory,
            mediaSaverFactory = mediaSaverFactory,
            getCultureCodeUseCase = getCultureCodeUseCase,
            getRoadmapUseCase = GetRoadmapUseCase(
                userRepository = repository,
            ),
        )
    }

    override fun setupUi() {
        // The activity, not the fragment, is passed as owner, so every screen of this flow asks
        // the same activity for RptnEligibilityViewModel.
        viewModel = ActivityViewModelProvider(requireActivity(), viewModelFactory).get(RptnEligibilityViewModel::class.java)
    }

    override fun initViews() {
        // Both observers use viewLifecycleOwner so they stop with the view; they write to views
        // assigned in bindViews, which must already be bound when the first value arrives.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            downloadButton.isEnabled = error == null
        }
        viewModel.answersLiveData.observe(viewLifecycleOwner) { answers ->
            cardLayout.isVisible = answers != null
        }
    }

    override fun bindViews(view: View) {
        cardLayout = view.findViewById(R.id.card_container)
        headerTextView = view.findViewById(R.id.tv_header)
        statusIcon = view.findViewById(R.id.status_icon)
        titleTextView = view.findViewById(R.id.tv_card_title)
        requiredNoticeTextView = view.findViewById(R.id.tv_card_required_notice)
        requiredNoticeTextView.text = "* ${getString(R.string.rptn_required_items_notice)}"

        downloadButton = view.findViewById(R.id.btn_download)
        downloadButton.setOnClickListener { shareCardAsImage() }
        // The saved state is read once, when the view is bound; the button keeps its look after a
        // save until the view is rebuilt. Nothing is set if the fragment has no activity.
        activity?.let {
            // Both branches set text, weight and icon, so neither state keeps parts of the other.
            if (DownloadStateChecker.from(it).isDownloaded()) {
                downloadButton.setText(R.string.rptn_card_saved_button_text)
                // Passing the current typeface keeps its family and changes only the weight.
                downloadButton.setTypeface(downloadButton.typeface, Typeface.BOLD)
                downloadButton.setIconResource(R.drawable.ic_check)
                // SRC_IN keeps the icon's shape and fills it with the tint color.
                downloadButton.iconTintMode = PorterDuff.Mode.SRC_IN
            } else {
                downloadButton.setText(R.string.rptn_card_save_button_text)
                downloadButton.setTypeface(downloadButton.typeface, Typeface.NORMAL)
                downloadButton.icon = null
            }
        }

        view.findViewById<MaterialCardView>(R.id.card_more_info)!!.setOnClickListener { startActivityIfPossibleOrElseShowError() }
        view.findViewById<TextView>(R.id.tv_card_more_info_encouragement).setTextStyle()
    }

    fun shareCardAsImage() {
        // Does nothing when the fragment is detached. drawToBitmap throws IllegalStateException if
        // the card is not laid out yet. ARGB_8888 uses 4 bytes per pixel, e.g. a 1000x600 card
        // takes 2.4 MB.
        activity?.let { fragmentActivity ->
            viewModel.shareCardAsImage(cardLayout.drawToBitmap(Bitmap.Config.ARGB_8888), fragmentActivity)
        }
    }
}
