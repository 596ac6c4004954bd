/*
 * Creates a new cache-backed object on each get() call, and kind chooses both its type and its
 * storage key. Kinds 6 and 7 read a Context from inputProvider and pair it with a fresh
 * ZipExtractor. All other kinds read a Book and wrap it under a fixed key: getGroupStore handles 5
 * and 11, and getSettingStore handles the rest. inputProvider must therefore return a type that
 * matches the kind, or the cast fails.
 */
package app.di

import android.content.Context
import app.cache.AppComponents
import app.cache.MapDataDirectoryProvider
import app.cache.PrefixedBookCache
import app.cache.SecureCacheEntry
import app.core.ApplicationModule
import app.inject.Provider
import app.provision.InstanceProvider
import app.util2.ZipExtractor
import io.paperdb.Book

class BookStoreFactory(
  @JvmField val module: ApplicationModule,
  @JvmField val inputProvider: InstanceProvider,
  @JvmField val kind: Int
) : Provider {
  override fun get(): Any {
    // Kinds outside 0 to 11 reach getSettingStore, whose else branch gives the user_points entry.
    // For example, kind 12 maps to user_points.
    return when (kind) {
      0, 1, 2, 3, 4, 8, 9, 10 -> getSettingStore()
      5, 11 -> getGroupStore()
      6 -> AppComponents(
        this.inputProvider.get() as Context,
        ZipExtractor()
      )
      7 -> MapDataDirectoryProvider(
        this.inputProvider.get() as Context,
        ZipExtractor()
      )
      else -> getSettingStore()
    }
  }

  fun getGroupStore(): PrefixedBookCache {
    // Only kind 5 selects shopping_terminals. Kind 11 gets tile_set_groups, as does any other kind
    // if this method is called directly.
    return if (kind != 5) {
      PrefixedBookCache(
        this.inputProvider.get() as Book,
        "tile_set_groups"
      )
    } else {
      PrefixedBookCache(
        this.inputProvider.get() as Book,
        "shopping_terminals"
      )
    }
  }

  fun getSettingStore(): SecureCacheEntry {
    // Kinds with no branch here, such as 11 or anything above it, share the user_points key.
    return when (kind) {
      0 -> SecureCacheEntry(
        this.inputProvider.get() as Book,
        "rptn_config",
        false,
        null
      )

      1 -> SecureCacheEntry(
        this.inputProvider.get() as Book,
        "service_menu",
        false,
        null
      )

      2 -> SecureCacheEntry(
        this.inputProvider.get() as Book,
        "poi_services_categories",
        false,
        null
      )

      3 -> SecureCacheEntry(
        this.inputProvider.get() as Book,
        "poi_shop_categories",
        false,
        null
      )

      4 -> SecureCacheEntry(
        this.inputProvider.get() as Book,
        "shop_dine_menu",
        false,
        null
      )

      8 -> SecureCacheEntry(
        this.inputProvider.get() as Book,
        "skyview_version",
        false,
        null
      )

      9 -> SecureCacheEntry(
        this.inputProvider.get() as Book,
        "solicitations",
        false,
        null
      )

      // Kind 10 is the only entry built with true as its third argument; every other entry passes
      // false.
      10 -> SecureCacheEntry(
        this.inputProvider.get() as Book,
        "terms_of_use_accepted",
        true,
        null
      )

      else -> SecureCacheEntry(
        this.inputProvider.get() as Book,
        "user_points",
        false,
        null
      )
    }
  }
}
