/*
 * Adapts one backing object, target, to many unrelated callback, loader-factory and converter
 * interfaces, and the integer kind passed to the constructor decides which object is created or
 * stored. Each method casts target to the one type it needs, so an instance only serves the
 * methods that match what it was built with, and any other call fails at the cast. A few methods
 * branch on kind instead. One group of methods manages a network cache directory: cacheFileName
 * builds the names, writes go to temp-named files, and lookups check non-temp JSON, ZIP and GZIP
 * names. The reflected View field in the companion object is shared by all instances.
 */
package app.network2

import entry.StyledEntry

import analytics.AnalyticsRuntime
import analytics.AnalyticsService
import analytics.ConsentState
import analytics.ConsentStates
import analytics.EventLogger

import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.ByteConverter
import loader.ByteLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceLoader
import loader.UriFetcherFactory

import tasks.CancelHandle
import tasks.CancelListener

import insets.Insets
import insets.InsetsListener
import insets.ViewDirection
import insets.ViewFits

import accessibility.ViewCommand

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase

import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.k_2
import com.google.android.gms.internal.measurement.Q1_2
import com.google.android.material.behavior.SwipeDismissBehavior

import bar.Cache
import bar.ToolbarHost

import bridge.ConnectionBridge
import collection.SmallMap
import compat.Equality
import coordinator.ChildLayoutParams
import holder.ContextHolder
import pager.PagerAccessibility
import pool.PooledParser
import strings.StringConcat
import textview.TextHelper
import urlloader.CachedUrlLoader

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Queue

import menu.DeferredAction
import menu.MenuCallback
import menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel

import widget.OverflowPresenter
import widget.PanelCallback

import connection.ConnectionListener

import style.StyleExtractor

open class ProxyHandler : MenuCallback, PresenterCallback, PanelCallback, InsetsListener, ConnectionBridge, ViewCommand, LoaderFactory, AssetFetcherFactory, ByteConverter, UriFetcherFactory, StyleExtractor, EventLogger, CancelListener {
    /**
     * Fixed at construction; handleViewDismiss branches on 13 and createModelLoader on 16, 18 and
     * 19, and the other methods ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * The single backing object. Each method casts it to the type that method needs.
     */
    @JvmField
    var target: Any? = null

    /**
     * Picks target from the kind. 15 starts an empty parser pool for obtainParser and
     * releaseParser, 20 creates a Cache that the default branch of createModelLoader wraps, 12 and
     * 21 leave it null, and any other value gets an empty LinkedHashMap.
     */
    constructor(
        type: Int
    ) : super() {
        kind = type
        when (type) {
            12 -> {
                target = null
            }
            15 -> {
                target = ArrayDeque<PooledParser>()
            }
            20 -> {
                target = Cache()
            }
            21 -> {
                target = null
            }
            else -> {
                target = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Stores the given object unchanged, so the caller must pass an object of the type the
     * intended methods cast to, as fromString does with kind 25.
     */
    constructor(
        objeto: Any?,
        type: Int
    ) : super() {
        kind = type
        target = objeto
    }

    constructor(
        workDatabase: WorkDatabase
    ) : super() {
        kind = 14
        target = workDatabase
    }

    /**
     * Kind 9 wraps the given view in a TextHelper, which is created only after the non-null check
     * on the view.
     */
    constructor(
        view: TextView
    ) : super() {
        kind = 9
        com.bumptech.glide.d_2.h(view, "textView cannot be null")
        target = TextHelper(view)
    }

    /**
     * Reports InputStream as the produced type, which matches createStream; this object is the
     * converter that createModelLoader hands to ByteLoader for kind 19.
     */
    final override fun streamType(): Class<*> {
        return InputStream::class.java
    }

    /**
     * Forwards with a null argument, so target must be a ConnectionListener.
     */
    final override fun notifyConnected() {
        (target as ConnectionListener).onConnected(null)
    }

    final override fun onCloseMenu(
        menu: MenuModel?,
        allMenusAreClosing: Boolean
    ) {
        // Closing a submenu first closes its whole root menu, and then the presenter's callback,
        // if there is one, is told about the original menu.
        if (menu is SubMenuModel) {
            menu.rootMenu().close(false)
        }
        val callback: PresenterCallback? = (target as OverflowPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    final override fun logEvent(
        appId: String?,
        eventName: String?,
        bundle: Bundle?
    ) {
        // A null or empty appId never enqueues anything. The event is only reported as a warning,
        // and only when the service has a runtime; otherwise it is dropped silently.
        if (TextUtils.isEmpty(appId)) {
            val runtime = (target as AnalyticsService).runtime
            if (runtime != null) {
                val log = runtime.log
                AnalyticsRuntime.checkInitialized(log)
                log.warning.report(eventName, "AppId not known when logging event")
                return
            }
            return
        }
        (target as AnalyticsService).scheduler()
            .enqueue(
                DeferredAction(
                    this,
                    appId,
                    eventName,
                    bundle,
                    6
                )
            )
    }

    /**
     * This object is the factory passed to AssetLoader in the kind 16 branch of createModelLoader.
     */
    final override fun createFileFetcher(
        assets: AssetManager?,
        filename: String?
    ): k_2 {
        return k_2(
            assets,
            filename,
            0
        )
    }

    final override fun handleViewDismiss(
        view: View
    ): Boolean {
        var z = true
        // Kind 13 treats the view as a ViewPager2 and moves it one page back. Every other kind
        // treats target as a SwipeDismissBehavior and slides the view out.
        when (kind) {
            13 -> {
                val pager = view as ViewPager2
                val accessibility = target as PagerAccessibility
                // From page 0 this index is -1. The smooth move happens only when the pager's J
                // flag is set, yet the method returns true either way.
                val index = pager.currentItem - 1
                val viewPager = accessibility.pager
                if (viewPager.J) {
                    viewPager.c(index, true)
                }
                return true
            }
            else -> {
                val swipeDismissBehavior = target as SwipeDismissBehavior<*>
                // When w rejects the view, nothing moves and the method returns false.
                val canDismiss = swipeDismissBehavior.w(view)
                var rtl = 0
                if (canDismiss) {
                    // Layout direction 1 is right-to-left.
                    if (ViewDirection.layoutDirection(view) == 1) {
                        rtl = 1
                    }
                    val direction = swipeDismissBehavior.d
                    // Slides the view one full width: to the left when d is 0 in a right-to-left
                    // layout or d is 1 in a left-to-right layout, and to the right otherwise. For
                    // example, a 300 px view with d 0 in a left-to-right layout moves 300 px
                    // right.
                    view.offsetLeftAndRight(
                        if (direction == 0 && rtl != 0 || direction == 1 && rtl == 0) -view.width else view.width
                    )
                    view.alpha = 0.0f
                } else {
                    z = false
                }
                return z
            }
        }
    }

    final override fun onSubMenuSelected(
        menu: MenuModel?
    ): Boolean {
        val presenter = target as OverflowPresenter
        val currentMenu: MenuModel? = presenter.menu
        // Selecting the presenter's current menu is ignored and returns false.
        if (menu === currentMenu) {
            return false
        }
        // Any other menu must be a SubMenuModel. Its item id is recorded before the callback runs;
        // the callback decides the result, and the result is false when there is no callback.
        presenter.openSubMenuId = (menu as SubMenuModel).item.itemId
        val callback: PresenterCallback? = presenter.callback
        return if (callback != null) callback.onSubMenuSelected(menu) else false
    }

    /**
     * Returns the first existing non-temp cache file for the URL, checking JSON, then ZIP, then
     * GZIP. Files written by writeTempCacheFile never match here because their names are built
     * with the temp flag set. Each check calls networkCacheDir, which may create the directory.
     */
    fun findCachedFile(url: String): File? {
        val file = File(networkCacheDir(), cacheFileName(url, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        val zipFile = File(networkCacheDir(), cacheFileName(url, FileExtension.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(networkCacheDir(), cacheFileName(url, FileExtension.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    /**
     * target is passed as the ContentResolver and may be null.
     */
    final override fun createUriFetcher(
        uri: Uri?
    ): e_2 {
        return com.bumptech.glide.load.data.a_2(
            target as ContentResolver?,
            uri,
            0
        )
    }

    /**
     * Never handles a selection itself and always returns false.
     */
    final override fun onMenuItemSelected(
        menu: MenuModel?,
        menuItem: MenuItem?
    ): Boolean {
        return false
    }

    /**
     * Takes a pooled parser while holding the queue's lock. An empty pool makes poll return null,
     * so a new PooledParser is created instead.
     */
    fun obtainParser(): PooledParser {
        val parser = synchronized(target as Queue<*>) {
            (target as Queue<*>).poll() as PooledParser?
        }
        return parser ?: PooledParser()
    }

    final override fun onApplyWindowInsets(
        view: View?,
        insets: Insets
    ): Insets {
        val coordinatorLayout = target as CoordinatorLayout
        val result: Insets
        // If the new insets equal those already stored in F, they are returned unchanged, and
        // nothing is stored or laid out again.
        if (Equality.areEqual(
            coordinatorLayout.F,
            insets
        )
        ) {
            result = insets
        } else {
            coordinatorLayout.F = insets
            val hasTopInset: Boolean
            val top: Int = insets.systemWindowTop()
            // G_3 is set only when the top system-window inset is positive. Drawing stays enabled
            // when G_3 is set or the layout has a background.
            if (top > 0) {
                hasTopInset = true
            } else {
                hasTopInset = false
            }
            coordinatorLayout.G_3 = hasTopInset
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                var index = 0
                val childCount = coordinatorLayout.childCount
                while (index < childCount) {
                    val childAt = coordinatorLayout.getChildAt(index)
                    if (ViewFits.fitsSystemWindows(childAt) &&
                        (childAt.layoutParams as ChildLayoutParams).behavior != null &&
                        impl.isConsumed()
                    ) {
                        break
                    }
                    index++
                }
            }
            // Every change of insets leads to a relayout.
            coordinatorLayout.requestLayout()
            result = insets
        }
        return result
    }

    final override fun createModelLoader(
        registry: LoaderRegistry
    ): Loader {
        // Kinds 16 and 18 read target as an AssetManager and as Resources, and 19 needs no target.
        // Every other kind wraps target as a Cache, which the kind 20 constructor creates, so
        // those kinds fail at the cast unless target is a Cache or null.
        return when (kind) {
            16 -> AssetLoader(
                target as AssetManager?,
                this
            )
            // Receives the loader that the registry builds for Uri to AssetFileDescriptor.
            18 -> ResourceLoader(
                target as Resources?,
                registry.build(
                    Uri::class.java,
                    AssetFileDescriptor::class.java
                )
            )
            19 -> ByteLoader(this)
            else -> CachedUrlLoader(target as Cache?)
        }
    }

    /**
     * intValue and isFlagSet each read one field of a StyledEntry, and any other object fails at
     * the cast.
     */
    final override fun intValue(obj: Any?): Int {
        return (obj as StyledEntry).value
    }

    final override fun onCanceled() {
        (target as CancelHandle).source.cancel()
    }

    final override fun onConnectionSuspended(cause: Int) {
        (target as ConnectionListener).onConnectionSuspended(cause)
    }

    final override fun isFlagSet(obj: Any?): Boolean {
        return (obj as StyledEntry).flag
    }

    final override fun createStream(bytes: ByteArray?): Any {
        return ByteArrayInputStream(bytes)
    }

    /**
     * If the overflow menu is already showing, the method only reports the panel as closed.
     * Otherwise it asks the window callback to prepare panel 0, and it reports the menu as opened
     * only when that preparation returns true.
     */
    final override fun togglePanel(
        menu: MenuModel?
    ) {
        val host = target as ToolbarHost
        if (host.decor.toolbar.isOverflowMenuShowing()) {
            host.windowCallback.onPanelClosed(
                108,
                menu
            )
            return
        }
        if (host.windowCallback.onPreparePanel(
                0,
                null,
                menu
            )
        ) {
            host.windowCallback.onMenuOpened(
                108,
                menu
            )
        }
    }

    /**
     * Returns a parser to the pool under the same lock that obtainParser uses. The pool holds at
     * most 10 parsers, so once it reaches that size the parser is not kept.
     */
    fun releaseParser(parser: PooledParser) {
        synchronized(target as Queue<*>) {
            if ((target as Queue<*>).size < 10) {
                (target as Queue<PooledParser>).offer(parser)
            }
        }
    }

    /**
     * Called by every cache lookup and write. A plain file sitting at the directory's path is
     * deleted first so that the directory can be created, and the File is returned in any case.
     */
    fun networkCacheDir(): File {
        val context = (target as ContextHolder).context as Context
        val file = File(context.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    // Writes the visibility bits (0xc) of View.mViewFlags through reflection.
    open fun setViewFlags(view: View, flags: Int) {
        // The field lookup runs once for all instances because the companion flags are shared. A
        // failed lookup is only logged and still counts as fetched, so later calls do nothing.
        if (!viewFlagsFieldFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val current = field.getInt(view)
                // Keeps every bit outside 0xc from the current value and ORs in flags; for
                // example, a current value of 0x1C with flags 0x8 gives 0x18. Access errors are
                // ignored.
                viewFlagsField!!.setInt(view, flags or (current and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks into a temp-named file in the cache directory,
     * replacing any file with that name, and returns that file. Both the output and the input are
     * closed even when reading or writing throws, and the exception still propagates.
     */
    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, fileExtension: FileExtension): File {
        val fileName = cacheFileName(url, fileExtension, true)
        val file = File(networkCacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    /**
     * Turns every row of the query into a map entry from column 0 to column 1, and a later row
     * with the same key overwrites an earlier one. A null cursor or zero rows gives an empty
     * immutable map. Once a cursor is obtained, it is closed on every path.
     */
    fun queryAll(): Any {
        val source = target as Q1_2
        val projection = Q1_2.A
        val cursor: Cursor? = source.s.query(source.t, projection, null, null, null)
        if (cursor == null) {
            return Collections.emptyMap<String?, String?>()
        }
        try {
            val count = cursor.count
            if (count == 0) {
                return Collections.emptyMap<String?, String?>()
            }
            // Up to 256 rows go into a SmallMap sized to the count. More rows go into a HashMap
            // whose capacity equals the count and whose load factor is 1.0, so 300 rows give
            // capacity 300.
            val map: MutableMap<String?, String?> =
                if (count <= 256) SmallMap<String?, String?>(count) else HashMap<String?, String?>(count, 1.0f)
            while (cursor.moveToNext()) {
                map[cursor.getString(0)] = cursor.getString(1)
            }
            return map
        } finally {
            cursor.close()
        }
    }

    companion object {
        /**
         * Shared by all instances; it is null when the lookup failed or has not run yet.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Set after the first lookup attempt, whether or not it succeeded.
         */
        @JvmField
        var viewFlagsFieldFetched: Boolean = false

        // Names longer than the allowed length are replaced by their MD5 hex digest,
        // or truncated when MD5 is unavailable.
        @JvmStatic
        fun cacheFileName(url: String, fileExtension: FileExtension, temp: Boolean): String {
            // The temp marker is joined with the extension before the length limit is computed, so
            // the limit is 242 minus the full suffix length.
            var suffix = fileExtension.extension
            if (temp) {
                suffix = StringConcat.concatPair(".temp", suffix)
            }
            var name = url.replace(Regex("\\W+"), "")
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    name = name.substring(0, maxLength)
                    return StringConcat.concatTriple("lottie_cache_", name, suffix)
                }
                // MD5 gives 16 bytes, and each byte is written as two hex digits, so a long name
                // becomes 32 characters.
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (b in bytes) {
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return StringConcat.concatTriple("lottie_cache_", name, suffix)
        }

        @JvmStatic
        fun fromString(str: String?): ProxyHandler {
            // Only a string of exactly one character is decoded by ConsentStates.fromCode; null,
            // empty or longer strings give UNINITIALIZED. The resulting state becomes target with
            // kind 25.
            val state = if (!TextUtils.isEmpty(str) && str!!.length <= 1) ConsentStates.fromCode(str[0]) else ConsentState.UNINITIALIZED
            return ProxyHandler(state, 25)
        }
    }
}
