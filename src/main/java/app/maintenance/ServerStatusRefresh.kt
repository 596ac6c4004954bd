package app.maintenance

/**
 * Checks the server again; the maintenance screen closes once it answers.
 */
class ServerStatusRefresh(private val viewModel: ServerDownViewModel) {

    suspend operator fun invoke() {
        viewModel.maintenanceStatusLiveData.value = viewModel.checkServerHealthUseCase()
    }
}
