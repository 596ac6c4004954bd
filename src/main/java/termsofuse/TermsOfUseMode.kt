package termsofuse

/** READ only shows the document; ACCEPT also asks the user to accept or refuse it. */
enum class TermsOfUseMode {
    READ,
    ACCEPT
}
