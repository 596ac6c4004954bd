/*
 * Runs one of two footer actions for whichever profile fragment owns the footer widget. The
 * widget's listener is cast to FragmentListenerHolder, and holder.kind picks the fragment type to
 * cast to: 0 is the anonymous fragment, 1 the logged account fragment, and anything else the
 * logged fragment. Mode 0 asks that fragment's view model to open the Play Store. Any other mode
 * counts taps in the clickCount stored on the widget and opens the developer panel only on the
 * fifth tap. If the listener is null or the fragment has no activity, nothing happens. If the
 * holder or fragment type does not match kind, the cast throws.
 */
package profile.home.handlers

import app.poi.ui.FragmentListenerHolder
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeAnonymousFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeFooterWidget
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment

class FooterWidgetDispatch(
    private val widget: ProfileHomeFooterWidget,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                widget.listener?.let {
                    // The cast is unchecked beyond the type. A listener of any other class throws
                    // ClassCastException here.
                    val holder = it as FragmentListenerHolder
                    when (holder.kind) {
                        0 -> {
                            val fragment = holder.fragment as ProfileHomeAnonymousFragment
                            // The view model needs an Activity, so a fragment that is detached
                            // (activity null) skips the call silently.
                            fragment.activity?.let { a -> fragment.viewModel.openPlayStore(a) }
                        }
                        1 -> {
                            val fragment = holder.fragment as ProfileHomeLoggedAccountFragment
                            fragment.activity?.let { a -> fragment.viewModel.openPlayStore(a) }
                        }
                        else -> {
                            val fragment = holder.fragment as ProfileHomeLoggedFragment
                            fragment.activity?.let { a -> fragment.viewModel.openPlayStore(a) }
                        }
                    }
                }
                Unit
            }
            else -> {
                // Only every fifth click reaches the listener; the counter then starts over.
                widget.clickCount++
                if (widget.clickCount >= 5) {
                    // The counter is reset before the listener is checked, so a fifth tap with no
                    // listener still starts the count over.
                    widget.clickCount = 0
                    widget.listener?.let {
                        val holder = it as FragmentListenerHolder
                        when (holder.kind) {
                            0 -> {
                                val fragment = holder.fragment as ProfileHomeAnonymousFragment
                                fragment.activity?.let { a -> fragment.viewModel.openDeveloperPanel(a) }
                            }
                            1 -> {
                                val fragment = holder.fragment as ProfileHomeLoggedAccountFragment
                                fragment.activity?.let { a -> fragment.viewModel.openDeveloperPanel(a) }
                            }
                            else -> {
                                val fragment = holder.fragment as ProfileHomeLoggedFragment
                                fragment.activity?.let { a -> fragment.viewModel.openDeveloperPanel(a) }
                            }
                        }
                    }
                }
            }
        }
    }
}
