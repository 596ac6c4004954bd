/*
 * Network failure exception whose every constructor stores a NetworkRequestExceptionType in type
 * and forwards an optional message and any Throwable cause to Exception; the type argument always
 * comes last.
 */
package fr.pritadex.myairport.core.domain.model.exception

open class NetworkException : Exception {
    val type: NetworkRequestExceptionType

    constructor(type: NetworkRequestExceptionType) : super() {
        this.type = type
    }

    constructor(e: Throwable?, type: NetworkRequestExceptionType) : super(e) {
        this.type = type
    }

    constructor(s: String?, type: NetworkRequestExceptionType) : super(s) {
        this.type = type
    }

    constructor(s: String?, e: Throwable?, type: NetworkRequestExceptionType) : super(s, e) {
        this.type = type
    }
}
