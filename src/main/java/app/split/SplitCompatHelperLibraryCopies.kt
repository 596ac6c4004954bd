/*
 * Gathers unrelated helpers into one class whose behaviour is picked by the constructor used. Each
 * constructor sets `kind` and stores one object in `target`, and every method casts `target` to
 * the type it needs. A method therefore works only on an instance built by its matching
 * constructor: the password constructor feeds `decodeArray`, the `Int` constructor feeds
 * `decodeBytes` or (kind 20) `removeListener`, and the `Class` constructor feeds `newInstance`.
 * The FAB, insets, navigation and XML methods expect a `target` that no shown constructor creates.
 */
package app.split

// Out of the build (build-excludes.txt): the library code that R8 merged into SplitCompatHelper, kept here as the
// first commit wrote it: zip4j's standard key decrypter, ZXing's Reed-Solomon block decoder, Gson's unsafe
// allocation by reflection, the extended FAB's paddings, insets and layout params, the bottom navigation's
// item-selected listener on obfuscated androidx.fragment names, Play split-install's error-code parser and asset paths.
// The libraries supply them. The constructor for StoreImpl stays here too: that type exists nowhere and no member of
// the file uses its kind. SplitCompatHelper.kt keeps the app's members.

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.D_2
import androidx.fragment.app.a_2
import androidx.fragment.app.e_2
import androidx.fragment.app.f0_2
import androidx.fragment.app.h0_2
import androidx.fragment.app.q0_2
import barcode.ChecksumFailure
import cipher.KeyEngine
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import correction.ErrorCorrector
import data.StoreImpl
import decrypt.SplitDecryptInterface
import dispatch.Dispatchers2
import domain.BookmarksRepository
import domain.InfoRepository
import domain.LookupRepository
import domain.QueryRepository
import domain.ServiceRepository
import ecc.CorrectionException
import ecc.GaloisField
import errors.DecryptionException
import fab.SplitInstallInterface
import factory.SplitProviderInterface
import java.io.File
import java.io.IOException
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import listeners.StateListener
import menu.MenuModel
import menu.SplitMenuInterface
import model.Request
import nav.NavItemSelectedListener
import navbar.NavBarView
import navhost.HostFragment
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import parser.ParserContext
import parser.SplitBaseInterface
import payload.Payload
import reflection.ReflectionHelper
import runnables.PostedAction
import sparse.IntMap
import splitinstall.ErrorCodes
import tasks.SplitViewInterface
import tasks.TaskResult
import util.Helpers
import viewcompat.InsetsSnapshot
import viewcompat.ViewHelper
import viewcompat.ViewRegistry
import widget.LanguageRouteInterface
import widget.ParseAction
import widget.RptnEligibilityViewModel

class SplitCompatHelper
    : LanguageRouteInterface, SplitInstallInterface, SplitMenuInterface, SplitBaseInterface, SplitViewInterface,
    SplitDecryptInterface, SplitProviderInterface {
  // Holds the one object this instance works on; its runtime type must match the cast in whichever
  // method is called, or that method throws ClassCastException.
  @JvmField val target: Any
  @JvmField var kind: Int

  // Kind 20 gets a `LinkedHashSet`, which `removeListener` mutates. Every other kind gets an
  // `ErrorCorrector` over `GaloisField.codeField`, which `decodeBytes` uses.
  constructor(_k: Int) {
    kind = _k
    target =
        if (_k != 20) ErrorCorrector(GaloisField.codeField, 16)
        else LinkedHashSet<Any?>()
  }

  // Kind 9 only stores the payload; no shown method reads it back.
  constructor(payload: Payload) {
    kind = 9
    target = payload
  }

  // Builds a constructor for the class that does not run any of its own constructors.
  constructor(cls: Class<*>) {
    kind = 21
    val constructor: Constructor<Any> =
        try {
          // Object's no-argument constructor is the one the serialization constructor will run, so
          // none of the fields of `cls` get initialised and all keep their default values.
          Any::class.java.getConstructor()
        } catch (e: NoSuchMethodException) {
          throw D_2(e)
        }
    val factoryClass: Class<*> =
        try {
          // On a runtime without this class, the lookup fails here, and every reflective failure
          // in this constructor surfaces as `D_2` wrapping the cause.
          Class.forName("sun.reflect.ReflectionFactory")
        } catch (e: ClassNotFoundException) {
          throw D_2(e)
        }
    val reflectionFactory: Any? =
        try {
          factoryClass.getDeclaredMethod("getReflectionFactory").invoke(null)
        } catch (e: NoSuchMethodException) {
          throw D_2(e)
        } catch (e: IllegalAccessException) {
          throw D_2(e)
        } catch (e: IllegalArgumentException) {
          throw D_2(e)
        } catch (e: InvocationTargetException) {
          throw D_2(e)
        }
    val declaredMethod: Method =
        try {
          factoryClass.getDeclaredMethod(
              "newConstructorForSerialization",
              Class::class.java,
              Constructor::class.java,
          )
        } catch (e: NoSuchMethodException) {
          throw D_2(e)
        }
    val accessible: AccessibleObject =
        try {
          declaredMethod.invoke(reflectionFactory, cls, constructor) as Constructor<*>
        } catch (e: IllegalArgumentException) {
          throw D_2(e)
        } catch (e: IllegalAccessException) {
          throw D_2(e)
        } catch (e: InvocationTargetException) {
          throw D_2(e)
        }
    target = accessible
    // Made accessible so that `newInstance` also works for non-public classes.
    accessible.isAccessible = true
  }


  // Kind 16 only stores the store; no shown method reads it.
  constructor(store: StoreImpl) {
    kind = 16
    target = store
  }
  // Initialises the key engine from the password and checks it against the encryption header.
  @Throws(DecryptionException::class)
  constructor(crc: Long, fileHeaderCrc: Long, utf: Boolean, header: ByteArray, password: CharArray?) {
    kind = 19
    val key = KeyEngine()
    target = key
    // A null or empty password is rejected before any key is touched.
    if (password == null || password.size <= 0) {
      throw DecryptionException("Wrong password!")
    }
    val keys = key.keys
    var index = 0
    // Every decryption starts from the same three key values, so the password bytes alone decide
    // the key state that follows.
    keys[0] = 305419896
    keys[1] = 591751049
    keys[2] = 878082192
    val passwordBytes = Helpers.toPasswordBytes(password, utf)
    for (b in passwordBytes) {
      key.updateKeys((b.toInt() and 255).toByte())
    }
    // Walks the 12 header bytes in order, feeding each decrypted byte back into the keys. `header`
    // must hold at least 12 bytes; `header[12]` is never read.
    var b2 = header[0]
    while (index < 12) {
      index++
      if (index == 12) {
        // At the twelfth byte the decrypted value must equal the top byte of `crc` or the
        // second-lowest byte of `fileHeaderCrc`. Example: with `crc` 0xAB123456 it must equal
        // 0xAB, and any other value means a wrong password.
        val check = ((target as KeyEngine).decryptByte().toInt() xor b2.toInt()).toByte()
        if (check != (crc shr 24).toInt().toByte() && check != (fileHeaderCrc shr 8).toInt().toByte()) {
          throw DecryptionException("Wrong password!")
        }
      }
      val engine = target as KeyEngine
      engine.updateKeys((engine.decryptByte().toInt() xor b2.toInt()).toByte())
      if (index != 12) {
        b2 = header[index]
      }
    }
  }

  // Only kind 8 treats `target` as a `Field`; every other kind falls back to the default
  // `toString`.
  override fun toString(): String {
    when (kind) {
      8 -> return (target as Field).toString()
      else -> return super.toString()
    }
  }

  @Throws(ChecksumFailure::class)
  fun decodeBytes(data: ByteArray, idx: Int, count: Int, size: Int, mode: Int) {
    val total = count + size
    val step = if (mode == 0) 1 else 2

    val items = IntArray(total / step)
    for (index in 0 until total) {
      if (mode == 0 || index % 2 == mode - 1) {
        items[index / step] = data[index + idx].toInt() and 255
      }
    }
    // Bytes are written back only after decoding returns, so on failure `data` is left untouched.
    // Only the first `count` positions are restored; the correction bytes are not.
    try {
      (target as ErrorCorrector).decode(items, size / step)
      var index = 0
      while (index < count) {
        if (mode == 0 || index % 2 == mode - 1) {
          data[index + idx] = items[index / step].toByte()
        }
        index++
      }
    } catch (e: CorrectionException) {
      throw ChecksumFailure.getInstance()
    }
  }

  override fun then(task: TaskResult?): Any? {
    return null
  }

  // Measured width minus twice the collapsed padding, plus the start and end paddings. Example:
  // width 200, collapsedPadding 16, R 12, S 12 gives 168 + 24 = 192.
  override fun getTotalPadding(): Int {
    val view = target as ExtendedFloatingActionButton
    val minWidth = view.measuredWidth - view.collapsedPadding * 2
    val view2 = target as ExtendedFloatingActionButton
    return minWidth + view2.R + view2.S
  }

    override fun getEndPadding(): Int { return (target as ExtendedFloatingActionButton).S }

    override fun getStartPadding(): Int { return (target as ExtendedFloatingActionButton).R }

    override fun getMeasuredHeight(): Int { return (target as ExtendedFloatingActionButton).getMeasuredHeight() }

  // Mutates `padding` in place, so each call adds the insets on top of whatever values it already
  // holds.
  override fun onApplyWindowInsets(
      view: View,
      insets: InsetsSnapshot,
      padding: RptnEligibilityViewModel
  ): InsetsSnapshot {
    val bottom = padding.bottom
    padding.bottom = insets.systemBottom() + bottom

    val cache = ViewRegistry.cache

    // Layout direction 1 is right-to-left: there the right system inset pads the start and the
    // left inset pads the end.
    val z = ViewHelper.getLayoutDirection(view) == 1
    val b2 = insets.systemLeft()
    val c2 = insets.systemRight()

    padding.start +=
        if (z) {
          c2
        } else {
          b2
        }
    padding.end +=
        if (z) {
          b2
        } else {
          c2
        }

    val start = padding.start
    val top = padding.top
    val end = padding.end
    val newBottom = padding.bottom
    ViewHelper.setPaddingRelative(
        view,
        start,
        top,
        end,
        newBottom,
    )
    // The insets are returned unchanged, so views further down still receive them.
    return insets
  }

  override fun createLayoutParams(): ViewGroup.LayoutParams {
    // Both dimensions are `WRAP_CONTENT`.
    return ViewGroup.LayoutParams(-2, -2)
  }

  @Throws(DecryptionException::class)
  override fun decodeArray(offset: Int, data: ByteArray, len: Int): Int {
    if (offset < 0 || len < 0) {
      throw DecryptionException("one of the input parameters were null in standard decrypt data")
    }
    for (i in offset until offset + len) {
      val value = ((data[i].toInt() and 255) xor (target as KeyEngine).decryptByte().toInt()) and 255
      val engine = target as KeyEngine
      val b = value.toByte()
      engine.updateKeys(b)
      data[i] = b
    }
    return len
  }

  // Synchronized on this instance; needs the set built for kind 20.
  @Synchronized
  fun removeListener(listener: StateListener) {
    (target as MutableSet<Any?>).remove(listener)
  }

  @Synchronized
  fun addAssetPaths(context: Context, set: HashSet<*>) {
    val assets = context.assets
    for (file in set) {
      addAssetPath(assets, file as File)
    }
  }

  override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
    val reselectedListener = (target as NavBarView).reselectedListener
    if (reselectedListener != null && item.itemId == (target as NavBarView).selectedItemId) {
      // Reselecting the current item pops its back stack to the start destination.
      val listener = (target as NavBarView).reselectedListener as e_2
      val graphIdToTagMap = listener.t as IntMap
      val fragmentManager = listener.u as h0_2
      val fragment = fragmentManager.C(graphIdToTagMap.get(item.itemId, null) as String?)
      val controller = (fragment as HostFragment).navController()
      controller.popBackStack(controller.graph().startDestinationId, false)
      return true
    }
    // Without a selected listener, nothing changes and false is returned.
    val selectedListener = (target as NavBarView).selectedListener
    if (selectedListener != null) {
      val listener = selectedListener as NavItemSelectedListener
      val fragmentManager = listener.fragmentManager
      val graphIdToTagMap = listener.graphIdToTagMap
      val selectedItemTag = listener.selectedItemTag
      val isOnFirstFragment = listener.isOnFirstFragment
      val selectedNavController = listener.selectedNavController
      val navView = listener.navView
      if (fragmentManager.L()) {
        return true
      }
      // The tag is looked up by menu item id. When it matches the current tag, true is returned
      // without building a transaction.
      val newlySelectedItemTag = graphIdToTagMap.get(item.itemId, null) as String?
      if (selectedItemTag.element == newlySelectedItemTag) {
        return true
      }
      val firstFragmentTag = listener.firstFragmentTag
      fragmentManager.v(f0_2(fragmentManager, firstFragmentTag, -1), false)
      val selectedFragment = fragmentManager.C(newlySelectedItemTag) as HostFragment
      // A transaction is built only when the new tag differs from the first fragment's tag.
      if (firstFragmentTag != newlySelectedItemTag) {
        val transaction = a_2(fragmentManager)
        transaction.b = 2130772012
        transaction.c = 2130772013
        transaction.d = 2130772014
        transaction.e = 2130772015
        transaction.b(q0_2(selectedFragment, 7))
        transaction.l(selectedFragment)
        val size = graphIdToTagMap.size()
        for (index in 0 until size) {
          graphIdToTagMap.keyAt(index)
          if (graphIdToTagMap.valueAt(index) as String? != newlySelectedItemTag) {
            val fragment = fragmentManager.C(firstFragmentTag)!!
            transaction.g(fragment)
          }
        }
        transaction.c(firstFragmentTag)
        transaction.p = true
        transaction.e(false)
      }
      // Records the new tag and whether it is the first fragment. The item callback is posted to
      // the view, so it runs after this method returns.
      selectedItemTag.element = newlySelectedItemTag
      isOnFirstFragment.element = newlySelectedItemTag == firstFragmentTag
      selectedNavController.g(selectedFragment.navController())
      navView.post(PostedAction(27, listener.itemCallback, item))
    }
    return false
  }

  override fun onMenuModeChange(menu: MenuModel) {}

  override fun newInstance(): Any? {
    try {
      return (target as Constructor<*>).newInstance()
    } catch (e: Exception) {
      throw D_2(e)
    }
  }

  @Throws(IOException::class, XmlPullParserException::class)
  override fun parsePatTag() {
    val xmlPP: XmlPullParser = (target as ParserContext).parser
    var index = 0
    val attributeCount = xmlPP.attributeCount
    while (index < attributeCount) {
      if ("defaultErrorCode" == xmlPP.getAttributeName(index)) {
        val errorHolder = (target as ParserContext).defaultErrorCode
        val str = xmlPP.getAttributeValue(index)
        val num =
            ErrorCodes.byName[str] as Int? ?:
                throw IllegalArgumentException(str.toString() + " is unknown error.")
        errorHolder.value = num
      }
      index++
    }
    val parserContext = target as ParserContext

    parserContext.handleTag("split-install-error", ParseAction(parserContext, 2))
  }

  companion object {
    @JvmStatic
    fun addAssetPath(manager: AssetManager, file: File): Int {
      val intValue =
          ReflectionHelper.invokeMethod(
              manager,
              "addAssetPath",
              Int::class.javaObjectType,
              String::class.java,
              file.path,
          ) as Int
      Log.d("SplitCompat", "addAssetPath completed with " + intValue)
      return intValue
    }
  }
}
