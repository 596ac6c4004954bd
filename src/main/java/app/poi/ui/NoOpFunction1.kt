package app.poi.ui

import displaymode.DisplayMode

class NoOpFunction1 : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The emitted value is ignored.
    }

    companion object {
        /**
         * The function keeps no state, so one shared instance serves every caller.
         */
        @JvmField
        val instance = NoOpFunction1()
    }
}
