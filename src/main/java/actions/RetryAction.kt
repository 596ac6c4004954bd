package actions

import android.view.View
import androidx.lifecycle.viewModelScope
import app.user.RefreshStartLambda
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeActivity
import kotlinx.coroutines.launch

/**
 * The retry button of a screen's error view. Kind 26 is the profile home: it loads the user again.
 */
class RetryAction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = (target as ProfileHomeActivity).viewModel
        viewModel.viewModelScope.launch { RefreshStartLambda(viewModel).invoke(this) }
    }
}
