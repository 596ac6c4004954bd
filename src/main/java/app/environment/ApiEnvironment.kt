package app.environment

/**
 * The backend the app talks to: the pre-production or the production proxy.
 */
enum class ApiEnvironment {
    Preprod,
    Prod
}
