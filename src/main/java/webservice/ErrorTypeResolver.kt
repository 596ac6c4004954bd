package webservice

import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import retrofit2.Response

/** The kind of error an unsuccessful response stands for, from its status code. */
object ErrorTypeResolver {
    fun resolveErrorType(response: Response<*>, classifier: NetworkErrorClassifier): WebServiceExceptionType =
        NetworkErrorClassifier.fromStatusCode(response.code())
}
