package app.pritalio.ui

import app.auth.Result2
import app.auth.Success
import fr.pritadex.myairport.core.domain.model.rptn.RptnConfig
import kotlinx.coroutines.flow.FlowCollector

/** Stores each config that the fetch answers with; errors and empty answers keep the previous one. */
internal class ConfigCollector(private val viewModel: RptnViewModel) : FlowCollector<Result2<RptnConfig>> {
    override suspend fun emit(value: Result2<RptnConfig>) {
        if (value is Success) ConfigUpdateLambda(viewModel).invoke(value.data)
    }
}
