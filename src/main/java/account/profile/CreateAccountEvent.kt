package account.profile

/**
 * Steps of the create-account graph, sent by CreateAccountViewModel.emitEvent. The activity's
 * observer branches on the ordinal, so the order of the constants is the order it handles them in.
 */
enum class CreateAccountEvent {
    BIOMETRIC,
    NEWS,
    PASSWORD,
    IDENTIFIERS,
    FINISH
}
