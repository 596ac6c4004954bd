package fr.pritadex.myairport.app_main.profile.account.ui

import account.password.DeleteAccountFlow
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.auth.Success
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.ui.DialogHelper
import com.google.android.material.button.MaterialButton
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import kotlinx.coroutines.launch

/**
 * Account deletion, the account menu's delete entry: the confirm button deletes the account, then
 * the signed-in screens close as on logout. It only needs the deletion flow, so no view model.
 */
class ProfileDeleteAccountFragment : ScreenFragment() {

    lateinit var deleteAccountFlow: DeleteAccountFlow

    override fun getLayoutRes(): Int = R.layout.fragment_profile_delete_account

    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        deleteAccountFlow = component.deleteAccountFlowProvider.get()
    }

    override fun setupViews() = Unit

    override fun initViews() = Unit

    override fun getHeader(): AdapterState = DefaultLayoutConfig(0)

    override fun getTitleRes(): Int = R.string.account_delete_title

    override fun onViewReady(view: View) {
        val button = view.findViewById<MaterialButton>(R.id.delete_account_button)
        button.setOnClickListener {
            button.isEnabled = false
            val activity = requireActivity()
            lifecycleScope.launch {
                if (deleteAccountFlow.deleteAccount() is Success<*>) {
                    // The session is already cleared: leave the account screens as the logout does.
                    activity.finish()
                    activity.overridePendingTransition(0, R.anim.slide_out_start)
                    NavigationUtils2.navigate(HomeRoadmapRoute(null, 3), activity)
                } else {
                    button.isEnabled = true
                    DialogHelper.showConfirmDialog(activity, string = R.string.server_error_try_again)
                }
            }
        }
    }
}
