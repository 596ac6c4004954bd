package app.split

import app.auth.FetchPolicy
import app.auth.Result2
import app.auth.Success
import app.domain.CardRepository
import app.repository.AuthorizedServiceMenuFetch
import app.repository.BookmarkFetchLambda
import app.repository.BookmarksRepositoryImpl
import app.repository.InfoRepositoryImpl
import app.repository.ServiceRepositoryImpl
import app.repository.SyncAlertInfoTransaction
import app.repository.SubmitSupportForm
import app.repository.SupportRepositoryImpl
import app.repository.TileRepositoryImpl
import app.repository.TileSetSyncLambda
import app.domain.BookmarksRepository
import app.domain.InfoRepository
import app.domain.ServiceRepository
import fr.pritadex.myairport.core.domain.model.language.Language
import fr.pritadex.myairport.core.domain.model.support.DefaultForm
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup
import java.util.Locale
import app.language.LanguageProvider
import app.auth.DataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

/**
 * The type of target depends on kind, which the constructor sets. Each method casts target to the
 * type that its matching constructor stored, so calling a method on an instance built for another
 * kind throws ClassCastException.
 *
 * The app's use cases that R8 merged into one class: the tile-set group of a code (12), the bookmark
 * addition and removal (13), the home's alert (14), the services menu (15), the signed-out support
 * form (17) and whether the profile feature is on (18). The library code merged with them stands in
 * SplitCompatHelperLibraryCopies.kt, out of the build.
 */
class SplitCompatHelper {
  @JvmField val target: Any
  @JvmField var kind: Int

  constructor(o: Any, intVal: Int) {
    kind = intVal
    target = o
  }

  constructor(repository: CardRepository) {
    kind = 12
    target = repository
  }

  constructor(provider: LanguageProvider) {
    kind = 18
    target = provider
  }

  constructor(bookmarksRepository: BookmarksRepository) {
    kind = 13
    target = bookmarksRepository
  }

  constructor(config: InfoRepository) {
    kind = 14
    target = config
  }

  constructor(networkImpl: ServiceRepository) {
    kind = 15
    target = networkImpl
  }

  constructor(queryRepository: SupportRepositoryImpl) {
    kind = 17
    target = queryRepository
  }

  /** The repository that the use case runs on. */
  val repository: Any get() = target

  /** The home's alert (kind 14, target 3) or the services menu (kind 15), as the fetch policy says. */
  @Suppress("UNCHECKED_CAST")
  fun <T> runCoroutine(request: FetchPolicy): Flow<Result2<T>> {
    when (kind) {
      14 -> {
        val repository = target as InfoRepositoryImpl
        return SyncAlertInfoTransaction(repository, request, 3)() as Flow<Result2<T>>
      }

      else -> {
        val repository = target as ServiceRepositoryImpl
        return AuthorizedServiceMenuFetch(repository, request)() as Flow<Result2<T>>
      }
    }
  }

  /** The tile-set group of [code] (kind 12); only the groups found are emitted. */
  suspend operator fun invoke(policy: FetchPolicy, code: String): Flow<TileSetGroup> = coroutineScope {
    TileSetSyncLambda(target as TileRepositoryImpl, policy, code).invoke(this)
  }.mapNotNull { (it as? Success)?.data }

  /** Saves the bookmark [id] where [source] says (kind 13): the device's list or the user's account. */
  suspend fun runInDatabase(source: DataSource, id: Long): Result2<*> =
      (target as BookmarksRepository).fetchBookmark(id, source)

  /** Removes the bookmark [id] where [source] says (kind 13), on a background thread. */
  suspend fun fetchBookmarks(source: DataSource, id: Long): Any? {
    return withContext(
        Dispatchers.IO,
        BookmarkFetchLambda(target as BookmarksRepositoryImpl, source, id),
    )
  }

  /** Sends the signed-out support form (kind 17). */
  suspend operator fun invoke(form: DefaultForm) = SubmitSupportForm(target as SupportRepositoryImpl, form)()

  /** The profile feature is on in French and English (kind 18). */
  suspend fun isEnabled(): Boolean = isFrenchOrEnglish()

    suspend fun isFrenchOrEnglish(): Boolean {
        val language: Language? = (target as LanguageProvider).fetchLanguages() as Language?
        var z = false
        if (language != null) {
            val locale = language.locale
            // Locale equality also compares country and variant, so a locale such as fr_FR does
            // not match Locale.FRENCH. A null language gives false.
            if (locale == Locale.FRENCH || locale == Locale.ENGLISH) {
                z = true
            }
        }
        return z
    }
}
