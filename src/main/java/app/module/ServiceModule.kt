package app.module

/**
 * The module of the network bindings: the proxy URL, the HTTP client and the API services.
 */
class ServiceModule
