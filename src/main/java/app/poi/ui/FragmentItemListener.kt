package app.poi.ui

import androidx.fragment.app.Fragment
import app.list.holder.ProductListener

/** The list screen whose rows were clicked; kind 0 is the current orders, any other the past orders. */
class FragmentItemListener(val fragment: Fragment, val kind: Int) : PoiListener, ProductListener
