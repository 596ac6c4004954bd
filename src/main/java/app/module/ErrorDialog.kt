package app.module

/**
 * The module of the application bindings: the application itself and the identity grants.
 */
class ErrorDialog
