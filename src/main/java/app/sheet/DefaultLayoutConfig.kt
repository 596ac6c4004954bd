package app.sheet

import fr.pritadex.myairport.R

/**
 * The usual header buttons: 0 back, 1 close, any other type none.
 */
class DefaultLayoutConfig(val type: Int) : AdapterState() {

    override val iconRes: Int?
        get() = when (type) {
            0 -> R.drawable.ic_arrow_back
            1 -> R.drawable.ic_close_24
            else -> null
        }
}
