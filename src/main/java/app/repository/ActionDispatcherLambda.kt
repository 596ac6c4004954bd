package app.repository

import app.auth.DataSource

/** A step that the executor runs with the data source of its request (LoadSessionLambda, after an empty refresh). */
interface ActionDispatcherLambda : suspend (DataSource) -> Unit
