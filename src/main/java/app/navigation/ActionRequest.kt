package app.navigation

/**
 * A web page to open in the app's web view, with the title shown above it.
 */
class ActionRequest(val uri: String?, val title: String? = null) : ActivityDestination(
    "webview",
    listOf(QueryParam("url", uri, ArgumentType.URL), QueryParam("title", title, ArgumentType.STRING)),
    "fr.pritadex.myairport.webview.ui.WebViewActivity"
)
