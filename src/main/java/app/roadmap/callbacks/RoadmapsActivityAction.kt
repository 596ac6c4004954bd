/*
 * Supplies the actions for the roadmaps list screen, chosen by the integer given at construction.
 * Code 0 builds a TilesAdapter whose item clicks use ItemClickListener code 11. Every other code
 * runs loadRoadmaps, which checks the integer again: 1 finishes the activity, 2 launches a load
 * with false, and anything else launches one with true.
 */
package app.roadmap.callbacks

import app.booking.ui.ItemClickListener
import androidx.lifecycle.viewModelScope
import app.roadmap.viewmodel.LoadRoadmapsLauncherCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity

class RoadmapsActivityAction(private val activity: RoadmapsActivity, private val uiStateId: Int) : () -> Any {
    override fun invoke(): Any {
        return when (uiStateId) {
            // The result is typed Any, so callers must cast it according to the code they used.
            0 -> {
                TilesAdapter(ItemClickListener(activity, 11))
            }

            1 -> {
                with(activity) {
                    loadRoadmaps()
                }
            }

            2 -> {
                with(activity) {
                    loadRoadmaps()
                }
            }

            else -> {
                with(activity) {
                    loadRoadmaps()
                }
            }
        }
    }

    private fun loadRoadmaps() {
        when (uiStateId) {
            1 -> {
                with(activity) {
                    finish()
                }
            }

            2 -> {
                with(activity) {
                    val roadmapsViewModel = viewModel
                    // The load runs on the IO dispatcher within viewModelScope, so it is tied to
                    // the view model's lifetime rather than to the activity's.
                    roadmapsViewModel.viewModelScope.launch(Dispatchers.IO) {
                        LoadRoadmapsLauncherCoroutine(roadmapsViewModel, false)
                    }
                }
            }

            else -> {
                with(activity) {
                    val roadmapsViewModel = viewModel
                    roadmapsViewModel.viewModelScope.launch(Dispatchers.IO) {
                        LoadRoadmapsLauncherCoroutine(roadmapsViewModel, true)
                    }
                }
            }
        }
    }
}
