package app.datasource

/** The support forms' data source, as the support repository holds it. */
interface LoggedFormDataSource
