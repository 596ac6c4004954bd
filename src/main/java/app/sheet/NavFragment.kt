package app.sheet

import android.transition.Transition

/**
 * Listens to the shared element enter transition of [activity] and lets it go once it has run.
 */
class NavFragment(val activity: BaseActivity) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        transition.removeListener(this)
    }

    override fun onTransitionCancel(transition: Transition) {
        transition.removeListener(this)
    }

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
