package webview

/** A page for the in-app web view: its address (none when the config has none) and its title. */
data class WebPage(val url: String?, val title: String)
