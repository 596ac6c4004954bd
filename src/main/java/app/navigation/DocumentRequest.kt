package app.navigation

/**
 * The route to a legal document shown by TermsOfUseActivity: [termsOfUseId] names the document (a TermsOfUseId
 * name, such as LEGAL_TERMS) and [termsOfUseMode] how it is shown (READ or ACCEPT). A missing value leaves the
 * activity's default.
 */
class DocumentRequest(termsOfUseId: String? = null, termsOfUseMode: String? = null) : ActivityDestination(
    LinkRouteRegistry.TERMS_OF_USE.route,
    listOf(
        QueryParam("termsOfUseId", termsOfUseId, ArgumentType.STRING),
        QueryParam("termsOfUseMode", termsOfUseMode, ArgumentType.STRING)
    ),
    "fr.pritadex.myairport.terms.ui.TermsOfUseActivity"
)
