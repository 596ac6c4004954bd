/*
 * Runs one of three actions on the terminal picker, chosen by actionType. Codes 0 and 2 each build
 * a TerminalListAdapter whose item clicks use the cdg or the orly type, and any unknown code also
 * builds the orly one. Code 1 calls requestLocation and returns Unit.
 */
package app.poi.ui

class TerminalActionFunction(
    val fragment: PoiTerminalDialogFragment,
    val actionType: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (actionType) {
            TerminalListAdapterCdgFactory -> {
                TerminalListAdapter(
                    TerminalItemClickListener(fragment, TerminalItemClickListener.cdgType)
                )
            }

            TerminalGetPositionInvoke -> {
                fragment.requestLocation()
                Unit
            }

            else -> {
                TerminalListAdapter(
                    TerminalItemClickListener(fragment, TerminalItemClickListener.orlyType)
                )
            }
        }
    }

    companion object {
        const val TerminalListAdapterCdgFactory = 0
        const val TerminalGetPositionInvoke = 1
        const val TerminalListAdapterOrlyFactory = 2
    }
}
