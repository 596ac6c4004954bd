package app.protection

import app.security.protection.ProtectionTokenSource

/** The protection token use case that AuthorizationInterceptor asks: the app's token source over the protection SDK. */
typealias GetProtectionTokenUseCase = ProtectionTokenSource
