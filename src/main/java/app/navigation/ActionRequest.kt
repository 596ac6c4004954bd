package app.navigation

/**
 * A link to a web page or an app URI, opened as it is; [title] names the page where it is shown in
 * the app's web view.
 */
data class ActionRequest(
    val uri: String,
    val title: String? = null,
) : DeepLink {
    override val name: String get() = uri
    override val params: List<QueryParam>? get() = null
}
