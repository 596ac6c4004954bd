package app.sanitary

/** Index 0 signals on the loading event, any other index on the error event. */
class FormActionCallback(val viewModel: SolveRaViewModel, val index: Int) :
    Function0<Unit> {
    /**
     * The camera permission request uses index 0 for denial and 1 for permanent denial.
     */
    override fun invoke() {
        if (index == 0) {
            viewModel.loadingLiveData.setValue(true)
        } else {
            viewModel.errorLiveData.setValue(true)
        }
    }
}
