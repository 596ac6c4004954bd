package app.cache

import io.paperdb.Book

/**
 * Keys are stored as "<keyPrefix>-<key>", e.g. prefix "user" and key "name" give "user-name".
 */
class PrefixedBookCache(val book: Book, val keyPrefix: String) {
    private val cache = HashMap<String, Any?>()

    fun <T> read(key: String): T? {
        return book.read<T>(keyPrefix + "-" + key)
    }

    /** Deletes every key of this prefix. */
    fun clear() {
        book.allKeys.filter { it.startsWith(keyPrefix + "-") }.forEach { book.delete(it) }
    }

    fun remove(key: String) {
        book.delete(keyPrefix + "-" + key)
    }

    /** The flag kept for [userId]; false when none is kept. */
    fun lookup(userId: String): Any = read<Boolean>(userId) ?: false

    fun save(isActive: Any, userId: String) = write(isActive, userId)

    fun write(obj: Any, key: String) {
        book.write(keyPrefix + "-" + key, obj)
    }
}
