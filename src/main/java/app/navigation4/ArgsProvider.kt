/*
 * Returns one of three values from the owning fragment when invoked, chosen by kind: the nested
 * destination argument bundle, the destination id, or a SolveRaEvent view model.
 */
package app.navigation4

import app.prerequisite.ViewModelProvider

class ArgsProvider(
    private val owner: NavFragment,
    private val kind:Int): ()-> Any? {

    override fun invoke(): Any? {

        return when(kind){

            0 ->owner.requireArguments().getBundle("dfn:destinationArgs")

            1 ->owner.requireArguments().getInt("dfn:destinationId")

            else -> {
                    // Any kind other than 0 or 1 lands here, scoping the view model to the
                    // fragment's own store.
                    ViewModelProvider(
                        owner.viewModelStore,
                        SolveRaEvent.factoryKey,
                        owner.defaultViewModelCreationExtras
                    )[SolveRaEvent::class.java]
            }
        }
    }
}
