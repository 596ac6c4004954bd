/*
 * Shows the legal terms screen, where each of seven text views opens one legal document when
 * tapped. onViewReady pairs each view id with a TermsOfUseId value through bindClickLink, and
 * inject supplies only the screen-tracking use case.
 */
package fr.pritadex.myairport.app_main.profile.legalterms.ui

import fr.pritadex.myairport.app_main.R
import android.view.View
import app.booking.handlers.ClickHandler
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.navigation.DocumentRequest
import app.navigation.NavigationUtils2
import profiledi.ProfileComponent
import di.AppComponent
import termsofuse.TermsOfUseId as LegalLink
import dagger.internal.DoubleCheck
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

class LegalTermsFragment : ScreenFragment() {

    override fun getScreenTrackingEvent(): AnalyticsScreen? = ScreenName.LEGAL_TERMS

    override fun getLayoutRes(): Int = R.layout.fragment_legalterms

    override fun getTitleRes(): Int = R.string.launch_legalterms

    override fun getHeader(): AdapterState = DefaultLayoutConfig(0)

    override fun onViewReady(root: View) {
        // Each call replaces any click listener already on that view, so binding the same id twice
        // keeps only the last link.
        root.bindClickLink(R.id.privacyPolicy, LegalLink.LEGAL_TERMS)
        root.bindClickLink(R.id.privacyPolicyPersonalData, LegalLink.PERSONAL_DATA)
        root.bindClickLink(R.id.privacyPolicyPersonalDataOnlineServices, LegalLink.PERSONAL_DATA_ONLINE_SERVICES)
        root.bindClickLink(R.id.privacyPolicyPersonalDataProgram, LegalLink.PERSONAL_DATA_LOYALTY_PROGRAM)
        root.bindClickLink(R.id.termsAndConditionsDatabase, LegalLink.TERMS_OF_SERVICE)
        root.bindClickLink(R.id.termsAndConditionsProgram, LegalLink.TERMS_OF_USE_LOYALTY_PROGRAM)
        root.bindClickLink(R.id.termsAndConditionsApi, LegalLink.TERMS_OF_SALES)
    }

    /**
     * As an extension on View, the lookup searches only the given root's subtree; a missing id
     * yields null, and the setOnClickListener call then throws NullPointerException.
     */
    fun View.bindClickLink(@IdRes id: Int, legalLink: LegalLink) {
        findViewById<AppCompatTextView>(id).setOnClickListener(ClickHandler(3, this@LegalTermsFragment, legalLink))
    }

    override fun inject(component: AppComponent) {
        sendScreenTrackingUseCase = DoubleCheck.lazy(ProfileComponent(component).screenTrackingProvider)
    }

    /**
     * Nothing to prepare here, because all view binding happens in onViewReady.
     */
    override fun initViews() {
    }

    override fun setupViews() {
    }
}
