/*
 * Shows a result card with a save button and a more-info card, and renders the card as a bitmap
 * for sharing. inject builds the view model factory, setupViews gets the RptnViewModel kept by the
 * activity, and initViews observes its error and answers LiveData for the view's lifetime. Those
 * observers write into lateinit views that onViewReady binds, so the binding must happen before
 * the first value arrives.
 */
package fr.pritadex.myairport.app_pritalio.ui

import di.AppComponent
import app.config.GetRptnConfigUseCase
import app.mapper.PermissionChecker
import app.pritalio.ui.RptnViewModel
import androidx.lifecycle.ViewModelProvider
import fr.pritadex.myairport.app_pritalio.interactor.GetRptnCountriesUseCase
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import app.share.MediaSaver
import app.notification2.NotificationFactory
import dagger.internal.Preconditions
import app.pritalio.ui.RptnViewModelFactory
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
import app.pritalio.ui2.EligibilityClickListener
import app.pritalio.ui2.EligibilityObserver
import app.pritalio.ui2.FunctionObserver

class RptnEligibilityFragment : ScreenFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.RPTN_ELIGIBILITY
    override fun getLayoutRes(): Int = R.layout.fragment_rptn_eligibility

    /**
     * Each view field is bound in onViewReady; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var criteriaAgeTextView: AppCompatTextView
    lateinit var cardLayout: ViewGroup
    lateinit var iconImageView: AppCompatImageView
    lateinit var titleTextView: AppCompatTextView
    lateinit var availabilityTextView: AppCompatTextView
    lateinit var downloadButton: MaterialButton

    /**
     * Built in inject, but ViewModelProvider only uses it when the activity holds no RptnViewModel
     * yet. If another screen created the view model first, this factory goes unused.
     */
    internal lateinit var viewModelFactory: RptnViewModelFactory
    internal lateinit var viewModel: RptnViewModel

    /**
     * Must run before setupViews, which reads the lateinit viewModelFactory and would otherwise throw
     * UninitializedPropertyAccessException.
     */
    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)

        val shareServiceFactory = GetRptnCountriesUseCase(component.getApplication())
        val mediaSaverFactory = MediaSaver(
            PermissionChecker(),
            NotificationFactory,
        )
        // Wrapped in a Lazy, so the provider runs at most once, on the first get, and not here.
        val getCultureCodeUseCase = DoubleCheck.lazy(component.sendButtonClickedTrackingUseCaseProvider)
        // Throws ClassCastException if the component passed in does not also implement
        // DaggerAppComponent.
        val repository = component.rptnRepositoryProvider.get()
        // Throws NullPointerException here if the provider yields null, before the repository
        // reaches GetRptnConfigUseCase.
        Preconditions.checkNotNull(repository)

        viewModelFactory = RptnViewModelFactory(
            shareServiceFactory,
            mediaSaverFactory,
            getCultureCodeUseCase,
            GetRptnConfigUseCase(
                repository,
            ),
        )
    }

    override fun setupViews() {
        // Scoped to the activity, so every fragment of that activity that asks this way shares one
        // instance. requireActivity throws IllegalStateException if the fragment is detached.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(RptnViewModel::class.java)
    }

    override fun initViews() {
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            downloadButton.isEnabled = error == null
        }
        viewModel.answersLiveData.observe(viewLifecycleOwner, FunctionObserver(1, EligibilityObserver(this, 1)))
    }

    override fun onViewReady(view: View) {
        cardLayout = view.findViewById(R.id.card_container)
        criteriaAgeTextView = view.findViewById(R.id.tv_header)
        iconImageView = view.findViewById(R.id.status_icon)
        titleTextView = view.findViewById(R.id.tv_card_title)
        availabilityTextView = view.findViewById(R.id.tv_card_required_notice)
        availabilityTextView.text = "* ${getString(R.string.rptn_required_items_notice)}"

        downloadButton = view.findViewById(R.id.btn_download)
        // Uses the same listener class as the more-info card below; the integer argument, 0 here
        // and 1 there, is the only difference.
        downloadButton.setOnClickListener(EligibilityClickListener(this, 0))
        // With no activity, neither branch runs and the button keeps the text and icon from the
        // layout.
        activity?.let {
            if (DownloadStateChecker.from(it).isDownloaded()) {
                downloadButton.setText(R.string.rptn_card_saved_button_text)
                downloadButton.setTypeface(downloadButton.typeface, Typeface.BOLD)
                downloadButton.setIconResource(R.drawable.ic_check)
                downloadButton.iconTintMode = PorterDuff.Mode.SRC_IN
            } else {
                downloadButton.setText(R.string.rptn_card_save_button_text)
                downloadButton.setTypeface(downloadButton.typeface, Typeface.NORMAL)
                downloadButton.icon = null
            }
        }

        // The !! throws NullPointerException if the layout has no card_more_info view.
        view.findViewById<MaterialCardView>(R.id.card_more_info)!!.setOnClickListener(EligibilityClickListener(this, 1))
        view.findViewById<TextView>(R.id.tv_card_more_info_encouragement).setTextStyle()
    }

    fun shareCardAsImage() {
        activity?.let { fragmentActivity ->
            viewModel.shareCardAsImage(cardLayout.drawToBitmap(Bitmap.Config.ARGB_8888), fragmentActivity)
        }
    }
}
