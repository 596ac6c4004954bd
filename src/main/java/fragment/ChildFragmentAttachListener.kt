/*
 * When a child fragment attaches and its tag was awaiting attachment, the host's completion
 * observer is passed to its lifecycle; the tag is dropped from the host's tag map either way.
 */
package fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

internal class ChildFragmentAttachListener(
    private val host: NavFragment,
) : FragmentOnAttachListener {
    override fun onFragmentAttached(fragmentManager: FragmentManager, childFragment: Fragment) {
        if (host.pendingTags.remove(childFragment.tag)) {
            childFragment.lifecycle.a(host.completionObserver)
        }
        host.tagMap.remove(childFragment.tag)

    }
}
