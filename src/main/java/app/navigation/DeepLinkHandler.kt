/*
 * Turns an incoming URI into app navigation. resolveLink matches the URI's scheme, host and path
 * against route registries to get a DeepLink. buildLinkExtras copies the link's declared query
 * parameters into a typed Bundle. The entry points then act on the link's kind: handleIntent and
 * handleDeepLink serve a freshly launched activity, while openGraphLink serves an activity that
 * owns a bottom navigation bar and can navigate its graphs in place. In both paths the caller's
 * extras are copied before the link's parameters, so link parameters with the same key overwrite
 * them.
 */
package app.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import app.cache.mapping.getIdResourceId
import app.cache.mapping.getResourceId
import app.cache.mapping.toArrayList
import app.logging.AppLogger
import app.mapper.IntentHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.R
import kotlin.enums.EnumEntries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no fields; each call works only from its arguments, string resources and the route
 * registries.
 */
object DeepLinkHandler {

    /**
     * Returns the first entry whose route equals the key, ignoring case, or null when none matches.
     */
    fun <T> findRouteByKey(
        key: String,
        entriesSpecs: EnumEntries<T>
    ): RouteSpec? where T : Enum<T>, T : RouteSpec = entriesSpecs.find { key.equals(it.getName(), ignoreCase = true) }

    /**
     * Keys the Bundle by each declared parameter's own key, while matching URI query names
     * regardless of case. A parameter that is absent from the URI or fails to parse is left out,
     * not stored as a default. For example, with a declared INT param "id" and the query "?ID=42",
     * the bundle gets id=42 under the declared spelling "id".
     */
    fun buildLinkExtras(
        uri: Uri,
        link: DeepLink
    ): Bundle {
        val extras = Bundle()
        // Null when the link declares no parameters; in that case only the tracking defaults below
        // are read.
        var queryParams = link.params
        // The UTM params are only added when the link has no URL param
        if (queryParams?.firstOrNull { it.type == ArgumentType.URL } == null) {
            // Five tracking keys, all read as strings and appended after the link's own
            // parameters.
            val defaultQueryParams = listOf(
                QueryParam(
                    "utm_source",
                    null,
                    ArgumentType.STRING
                ),
                QueryParam(
                    "utm_campaign",
                    null,
                    ArgumentType.STRING
                ),
                QueryParam(
                    "utm_content",
                    null,
                    ArgumentType.STRING
                ),
                QueryParam(
                    "utm_medium",
                    null,
                    ArgumentType.STRING
                ),
                QueryParam(
                    "utm_term",
                    null,
                    ArgumentType.STRING
                ),
            )
            // A key that is declared by the link and also appears in these defaults is processed
            // twice, and the default's STRING put is written last.
            queryParams = queryParams?.toMutableList()
                ?.apply { addAll(defaultQueryParams) }
                ?.toList() ?: defaultQueryParams
        }
        queryParams
            ?.forEach { param ->
                uri.queryParameterNames
                    .find {
                        // When the URI has several names that differ only in case, the first one
                        // found is used.
                        it.lowercase() == param.key.lowercase()
                    }
                    ?.let { paramName ->
                        when (param.type) {
                            ArgumentType.INT -> uri.getQueryParameter(paramName)?.toIntOrNull()?.let {
                                // A non-numeric value is skipped. The same applies to LONG and
                                // FLOAT.
                                extras.putInt(param.key, it)
                            }

                            ArgumentType.LONG -> uri.getQueryParameter(paramName)?.toLongOrNull()?.let {
                                extras.putLong(param.key, it)
                            }

                            ArgumentType.FLOAT -> uri.getQueryParameter(paramName)?.toFloatOrNull()?.let {
                                extras.putFloat(param.key, it)
                            }

                            ArgumentType.STRING -> uri.getQueryParameter(paramName)?.let {
                                extras.putString(param.key, it)
                            }

                            // toBoolean is true only for "true" in any case, so values such as "1"
                            // or "yes" are stored as false rather than skipped.
                            ArgumentType.BOOLEAN -> uri.getQueryParameter(paramName)?.let {
                                extras.putBoolean(param.key, it.toBoolean())
                            }

                            // Accepts both "[1, 2,x]" and "1,2": the brackets are stripped only
                            // when both are present, each piece is trimmed, and non-numeric pieces
                            // are dropped, so the first gives [1, 2].
                            ArgumentType.INT_ARRAY -> uri.getQueryParameter(paramName)?.let {
                                extras.putIntegerArrayList(
                                    param.key,
                                    it.removeSurrounding("[", "]")
                                        .split(",")
                                        .mapNotNull { intString ->
                                            intString
                                                .trim()
                                                .toIntOrNull()
                                        }
                                        .toArrayList()
                                )
                            }

                            // Splits the same way as INT_ARRAY but keeps every piece, so an empty
                            // value gives a list holding one empty string.
                            ArgumentType.STRING_ARRAY -> uri.getQueryParameter(paramName)?.let {
                                extras.putStringArrayList(
                                    param.key,
                                    it.removeSurrounding("[", "]").split(",").map { str ->
                                        str.trim()
                                    }.toArrayList()
                                )
                            }

                            ArgumentType.URL -> uri.query?.let { queryParam ->
                                var url = queryParam.substringAfter("$paramName=")
                                link.params?.forEach {
                                    url = url.substringBefore("&${it.key}=")
                                }
                                extras.putString(param.key, url)
                            }
                        }
                    }
            }
        return extras
    }

    /**
     * Recognises two URI families. In the app's own scheme, host plus path form the key: host
     * "flights" and path "/details/" give "flights/details", which is looked up in
     * LinkRouteRegistry. In either of two other schemes with a fixed host, the part of the path
     * after a second fixed segment and its next '/' is looked up in NavigationRoute. Any other
     * URI, or a key with no matching entry, yields null.
     */
    fun resolveLink(context: Context, uri: Uri): DeepLink? = when {
        // APP SCHEME
        uri.scheme == context.getString(R.string.appSchemeUrl) ->
            findRouteByKey(
                key = "${uri.host}${uri.path}".removeSuffix("/"),
                entriesSpecs = LinkRouteRegistry.entries
            )

        // ADP / DDP SCHEME
        (uri.scheme == context.getString(R.string.hexaMobADPSchemeUrl) ||
                uri.scheme == context.getString(R.string.hexaMobDDPSchemeUrl)) &&
                uri.host == context.getString(R.string.hexaMobADPRedirectorPart1) ->
            uri.path?.let { path ->
                findRouteByKey(
                    path.substringAfter(context.getString(R.string.hexaMobADPRedirectorPart2)).substringAfter("/")
                        .removeSuffix("/"),
                    entriesSpecs = NavigationRoute.entries
                )
            }

        else -> null
    }?.deepLink

    /**
     * For a GraphLink, selects the first tab in navGraphIds whose graph holds the destination and
     * navigates that tab's host. Nothing happens when bottomNavigationView is null or when no
     * graph holds the destination. Activity and action links are started directly on the calling
     * thread, with no MainActivity launch first.
     */
    fun openGraphLink(
        activity: FragmentActivity,
        uri: Uri?,
        extras: Bundle?,
        bottomNavigationView: BottomNavigationView? = null,
        navGraphIds: List<Int> = listOf(),
        applicationId: String,
    ) {
        val logger = AppLogger.logger
        val activityName = activity::class.simpleName
        logger.info("LinkHandler from $activityName : uri = $uri")
        // Unlike handleDeepLink, a null uri does nothing here beyond the log line.
        if (uri == null) return
        logger.info("LinkHandler : existingExtras=$extras")
        val link = resolveLink(context = activity, uri = uri)
        logger.info("LinkHandler : link = $link")
        val fullExtras = Bundle()
        extras?.let { fullExtras.putAll(it) }
        when (link) {
            is HasActivityClass -> {
                fullExtras.putAll(buildLinkExtras(uri = uri, link = link))
                logger.info("LinkHandler - Modal : fullExtras=$fullExtras")
                val appIntent = Intent()
                    .setClassName(
                        activity,
                        link.activityClassName
                    )
                    .putExtras(fullExtras)
                try {
                    activity.startActivity(appIntent)
                } catch (e: ActivityNotFoundException) {
                    IntentHelper.restartApp(activity, null)
                }
            }

            is GraphLink -> {
                fullExtras.putAll(buildLinkExtras(uri = uri, link = link))
                logger.info("LinkHandler - Graph : fullExtras=$fullExtras")
                // The graph and destination names are passed as strings under these keys, next to
                // the link parameters.
                fullExtras.putString("navigationGraphResId", link.graphName)
                fullExtras.putString("destinationResId", link.destinationName)
                if (bottomNavigationView != null) {
                    val supportFragmentManager = activity.supportFragmentManager
                    // The container is resolved by resource name at run time; error throws
                    // IllegalStateException if it is missing.
                    val containerId = "nav_host_fragment".getIdResourceId(applicationId, activity)
                        ?: error("nav_host_fragment resId not found")
                    val animationType = link.animationType
                    // If the link's graph is not one of navGraphIds, the graph's own id becomes
                    // the target and the original uri is added to the extras. Otherwise the
                    // destination's id is the target. For example, with navGraphIds [A, B] and a
                    // link in graph C, the search is for C's id inside A and B.
                    val destinationId =
                        if (link.graphName.getResourceId(
                                "navigation",
                                applicationId,
                                bottomNavigationView.context
                            ) !in navGraphIds
                        ) {
                            fullExtras.putString("uri", uri.toString())
                            link.graphName.getIdResourceId(
                                applicationId,
                                bottomNavigationView.context
                            ) ?: error("navigationGraphResId not found")
                        } else {
                            link.destinationName.getIdResourceId(
                                applicationId,
                                bottomNavigationView.context
                            ) ?: error("destinationResId not found")
                        }
                    // Each graph is passed to addNavHostFragment with the tag
                    // "bottomNavigation#index", where index follows the order of navGraphIds.
                    navGraphIds.forEachIndexed { index, navGraphId ->
                        val navHost = supportFragmentManager.addNavHostFragment(
                            "bottomNavigation#$index",
                            navGraphId,
                            containerId
                        )
                        if (navHost.navController.graph.findNode(destinationId) != null) {
                            // The tab is reselected only when it differs from the current one.
                            if (bottomNavigationView.selectedItemId != navHost.navController.graph.id) {
                                bottomNavigationView.selectedItemId = navHost.navController.graph.id
                            }
                            // Navigation runs in the host fragment's lifecycle scope, so it is
                            // cancelled if that host is destroyed.
                            navHost.lifecycle.coroutineScope.launch {
                                navHost.navigate(destinationId, fullExtras, animationType)
                            }
                            // Stops at the first matching graph, so later graphs are never
                            // checked.
                            return
                        }
                    }
                }
            }

            is ActionLink -> {
                fullExtras.putAll(buildLinkExtras(uri = uri, link = link))
                logger.info("LinkHandler - Action : fullExtras=$fullExtras")
                link.content(
                    activity,
                    fullExtras
                )
            }

            else -> logger.info("LinkHandler : link could not be not found")
        }
    }

    /**
     * Returns false only when the uri, or its rewritten form, resolves to an ActionLink; that
     * link's work runs in the background and reports back through onHandleUri on the main thread.
     * Every other path returns true. Graph links and unresolved URIs are passed on to
     * MainActivity.
     */
    fun handleDeepLink(
        activity: Activity,
        uri: Uri?,
        extras: Bundle?,
        onHandleUri: (() -> Unit)? = null
    ): Boolean {
        val logger = AppLogger.logger
        logger.info("LinkHandler from ${activity::class.simpleName} : uri=$uri")
        logger.info("LinkHandler : existingExtras=$extras")
        val fullExtras = Bundle()
        extras?.let(fullExtras::putAll)
        // With no uri, MainActivity opens with the caller's extras.
        if (uri == null) {
            launchMainActivity(
                context = activity,
                uri = null,
                extras = fullExtras
            )
            return true
        }
        // The uri without its query is compared against a web redirector address built from three
        // string resources.
        val redirectUri = uri.buildUpon()
            .clearQuery()
            .toString()
        when (redirectUri) {
            activity.getString(R.string.hexaMobWebSchemePrefix) +
                    activity.getString(R.string.hexaMobADPRedirectorPart1) +
                    activity.getString(R.string.hexaMobDDPRedirectorWebPart2) -> {
                logger.info("LinkHandler : ADP.Redirector2.Web detected")
                // Takes everything after the first '=', whatever the parameter's name. For
                // example, "page=terms/x" gives "terms/x". A blank value falls back to
                // MainActivity.
                // A value without its own '?' gets its first '&' as '?': "page=points&utm_source=y"
                // gives "points?utm_source=y".
                val termsPageLink = uri.query
                    ?.substringAfter("=")
                    ?.let { if ('?' in it) it else it.replaceFirst('&', '?') }
                    ?.takeIf(String::isNotBlank)
                if (termsPageLink == null) {
                    launchMainActivity(
                        context = activity,
                        uri = null,
                        extras = fullExtras
                    )
                } else {
                    // The extracted page is placed under the app scheme prefix and routed again
                    // from the start.
                    val termsPageUri = Uri.parse(
                        activity.getString(R.string.appSchemePrefix) + termsPageLink
                    )
                    logger.info("LinkHandler : using $termsPageUri instead of $uri")
                    // Passes the caller's original extras; the recursive call builds its own copy.
                    return handleDeepLink(
                        activity = activity,
                        uri = termsPageUri,
                        extras = extras,
                        onHandleUri = onHandleUri
                    )
                }
            }

            else -> {
                val link = resolveLink(
                    context = activity,
                    uri = uri,
                )
                logger.info("LinkHandler : link = $link")
                when (link) {
                    is HasActivityClass -> {
                        // Ensure the app is started
                        if (activity.isTaskRoot) {
                            // When this activity is the only one in its task, MainActivity is
                            // started first, without uri or extras, before the target activity.
                            launchMainActivity(
                                context = activity,
                                uri = null,
                                extras = null,
                            )
                        }
                        fullExtras.putAll(buildLinkExtras(uri = uri, link = link))
                        logger.info("LinkHandler - Modal : fullExtras=$fullExtras")
                        val appIntent = Intent()
                            .setClassName(
                                activity,
                                link.activityClassName
                            )
                            .putExtras(fullExtras)
                        try {
                            activity.startActivity(appIntent)
                        } catch (e: ActivityNotFoundException) {
                            IntentHelper.restartApp(activity, null)
                        }
                    }

                    is GraphLink -> {
                        // Link parameters are not extracted here; MainActivity receives the uri
                        // itself plus the caller's extras.
                        logger.info("LinkHandler - Graph : fullExtras=$fullExtras")
                        // Ensure the app is started
                        launchMainActivity(
                            context = activity,
                            uri = uri,
                            extras = fullExtras,
                        )
                    }

                    is ActionLink -> {
                        fullExtras.putAll(buildLinkExtras(uri = uri, link = link))
                        logger.info("LinkHandler - Action : fullExtras=$fullExtras")
                        // Runs content in a fresh scope on a background dispatcher, then calls
                        // onHandleUri on the main thread once content returns.
                        CoroutineScope(Dispatchers.Default).launch {
                            link.content(
                                activity,
                                fullExtras
                            )
                            withContext(Dispatchers.Main) {
                                onHandleUri?.invoke()
                            }
                        }
                        // Returns as soon as the coroutine is launched, before content has run.
                        return false
                    }

                    else -> {
                        logger.info("LinkHandler : link could not be not found")
                        // An unresolved link opens MainActivity with the caller's extras but
                        // without the uri.
                        launchMainActivity(
                            context = activity,
                            uri = null,
                            extras = fullExtras,
                        )
                    }
                }
            }
        }
        return true
    }

    /**
     * When isAppInitialized is false, even a launcher start goes through handleDeepLink, which
     * opens MainActivity because such an intent carries no data.
     */
    fun handleIntent(
        activity: Activity,
        intent: Intent?,
        isAppInitialized: Boolean = true,
    ): Boolean {
        // A plain launcher start of an initialized app is reported as handled without any routing. A
        // null intent reaches handleDeepLink with a null URI and opens MainActivity.
        if (isAppInitialized && intent?.action == Intent.ACTION_MAIN && intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
            return true
        }
        return handleDeepLink(
            activity = activity,
            uri = intent?.data,
            extras = intent?.extras,
        )
    }

    /**
     * Starts MainActivity by its fully qualified class name, attaching uri and extras only when
     * they are non-null.
     */
    fun launchMainActivity(
        context: Activity,
        uri: Uri?,
        extras: Bundle?
    ) {
        // Instant apps skip the launch and only log.
        if (!context.packageManager.isInstantApp) {
            Intent()
                .setClassName(
                    context,
                    "fr.pritadex.myairport.app_main.common.ui.MainActivity"
                )
                .apply {
                    uri?.let { this.data = it }
                    extras?.let { putExtras(it) }
                    context.startActivity(this)
                }
        } else {
            AppLogger.logger.info("LinkHandler : app is instant app, MainActivity cannot be launched")
        }
    }
}
