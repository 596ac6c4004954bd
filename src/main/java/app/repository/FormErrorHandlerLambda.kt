/*
 * Takes an error with the data source it came from and examines only WebServiceException
 * instances, by their type.
 */
package app.repository

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType

class FormErrorHandlerLambda {

    // Errors are inspected but never rethrown.
    suspend operator fun invoke(error: Throwable, dataSource: DataSource) {
        // Any other Throwable skips the type check.
        if (error is WebServiceException) {
            // BAD_REQUEST is matched apart from every other type.
            when (error.type) {
                WebServiceExceptionType.BAD_REQUEST -> {}

                else -> {}
            }
        }
    }
}
