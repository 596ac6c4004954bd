package app.validation

/** The state of a form field: not checked yet, valid, invalid, or required and empty. */
enum class ValidationState { UNDEFINED, VALID, INVALID, REQUIRED }
