/*
 * Kind 0 restarts the host's session; any other kind navigates up one step through the host's
 * navigation controller.
 */
package app.navigation4

import app.prerequisite.FragmentExtensionsKt

class ResetAction(private val host:NavHostHolder,private val kind:Int): ()->Unit{

    override fun invoke() {

        when (kind){

            0->host.restartSession()

            else ->{

                FragmentExtensionsKt.navController(host).navigateUp()

            }
        }
    }
}
