/*
 * Listens for activity results and calls the fragment's onSessionReady only when the result code
 * is 0. Both kind branches run the same check.
 */
package app.navigation4

import app.navigation2.ActivityResult
import app.navigation2.ActivityResultListener

class StateObserver(
    private val owner: NavFragment,
    private val kind: Int
):ActivityResultListener {

    override fun onEvent(data : Any) {

        when (kind){

            0->{
                // Any nonzero result code returns without effect.
                val result = (data as ActivityResult).resultCode == 0

                if (result)
                    owner.onSessionReady()
                else
                    return
            }

            else ->{
                val result = (data as ActivityResult).resultCode == 0

                if (result)
                    owner.onSessionReady()
                else
                    return
            }

        }
    }

}
