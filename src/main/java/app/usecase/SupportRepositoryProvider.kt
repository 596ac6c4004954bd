package app.usecase

import app.repository.SupportRepositoryImpl

/** The support use cases' access to the support repository. */
class SupportRepositoryProvider(val repository: SupportRepositoryImpl)
