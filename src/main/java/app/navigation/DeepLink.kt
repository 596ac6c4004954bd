package app.navigation

import android.content.Context
import android.os.Bundle

/**
 * A route the app can be opened on: its name (the route key) and the query parameters it reads.
 */
interface DeepLink {
    val name: String
    val params: List<QueryParam>?
}

/** A destination of a navigation graph, reached in the tab that holds the graph. */
interface GraphLink : DeepLink {
    val graphName: String
    val destinationName: String
    val animationType: AnimationType
}

/** An action run with the link's extras, such as opening a flow. */
interface ActionLink : DeepLink {
    val content: (Context, Bundle?) -> Unit
}

/** How a query parameter's text is read into the extras. */
enum class ArgumentType {
    INT,
    LONG,
    FLOAT,
    STRING,
    BOOLEAN,
    INT_ARRAY,
    STRING_ARRAY,
    URL
}

/** The transition of a navigation to a graph destination. */
enum class AnimationType {
    NONE,
    HORIZONTAL_SCROLL,
    VERTICAL_SCROLL,
    CROSS_FADE
}
