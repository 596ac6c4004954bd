package app.sanitary

/** What the sanitary report screen shows next: the form, or the confirmation once the report is sent. */
enum class SolveRaEvent {
    FORM,
    CONFIRMATION,
}
