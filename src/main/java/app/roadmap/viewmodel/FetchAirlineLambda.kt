/*
 * Asks the view model to fetch the roadmap's airline, doing nothing when the model has no airline
 * code.
 */
package app.roadmap.viewmodel

import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel

class FetchAirlineLambda(private val viewModel: RoadmapViewModel, private val model: RoadmapModel) {
    suspend operator fun invoke() {
        val airlineCode = model.airlineCode
        if (airlineCode != null) {
            viewModel.fetchAirline(airlineCode)
        }
    }
}
