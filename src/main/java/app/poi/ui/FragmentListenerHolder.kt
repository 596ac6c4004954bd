package app.poi.ui

import androidx.fragment.app.Fragment

/**
 * The fragment a shared listener acts for, with the kind that tells which fragment type it is.
 */
class FragmentListenerHolder(val fragment: Fragment, val kind: Int)
