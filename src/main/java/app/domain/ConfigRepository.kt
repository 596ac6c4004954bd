package app.domain

import app.auth.FetchPolicy
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.config.FeatureConfig
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.flow.Flow

/** The global and feature configuration, as the fetch policy asks. */
interface ConfigRepository {
    fun getGlobalConfig(fetchPolicy: FetchPolicy): Flow<Result2<GlobalConfig>>
    fun getFeatureConfig(fetchPolicy: FetchPolicy): Flow<Result2<FeatureConfig>>
}
