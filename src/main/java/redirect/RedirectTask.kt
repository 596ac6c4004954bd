package redirect

import androidx.lifecycle.viewModelScope
import app.redirect.RedirectJob
import app.redirect.RedirectViewModel
import kotlinx.coroutines.launch
import java.util.TimerTask

/**
 * Runs on the redirection timer's thread once the delay is over: hands the prepared URL to the
 * screen through the view model.
 */
class RedirectTask(private val viewModel: RedirectViewModel) : TimerTask() {
    override fun run() {
        viewModel.viewModelScope.launch { RedirectJob(viewModel).run() }
    }
}
