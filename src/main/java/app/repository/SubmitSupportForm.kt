/*
 * Submits a support form by passing a SubmitFormLambda, owned by the support repository, to that
 * repository's data request executor as the getNetwork argument at AUTHORIZED access.
 */
package app.repository

import app.auth.AccessLevel
import fr.pritadex.myairport.core.domain.model.support.DefaultForm

internal class SubmitSupportForm(
    private val supportSource: SupportRepositoryImpl,
    private val form: DefaultForm
) {

    suspend operator fun invoke() =
        supportSource.dataRequestExecutor.execute(
            AccessLevel.AUTHORIZED,
            getNetwork = SubmitFormLambda(
                owner = supportSource,
                form = form
            )
        )
}
