/*
 * Abstract base whose untyped slots a, b and c change role with the constructor. Built with an
 * x_2, c() lends one shared i_2 guarded by an AtomicBoolean in b, falls back to fresh ones from
 * n(), and t() gives the shared one back. Built with a Context, q() caches w_2 wrappers for b_2
 * items in a j_2 held in b.
 */
package k

import E0.x_2
import I0.i_2
import M.b_2
import android.content.Context
import android.view.MenuItem
import h3.c_2
import app.iterators.a_2
import app.iterators.j_2
import java.util.concurrent.atomic.AtomicBoolean

abstract class d_2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    constructor(database: x_2) {
        this.a = database
        this.b = AtomicBoolean(false)
        this.c = lazy { n() }
    }

    constructor(a: Context) {
        this.a = a
    }

    constructor()

    /**
     * Only the caller whose compareAndSet flips b from false to true gets the shared instance;
     * later callers get new ones from n() until t() resets b.
     */
    fun c(): i_2 {
        (a as x_2).a()
        return if ((b as AtomicBoolean).compareAndSet(false, true)) {
            (c as Lazy<i_2>).value
        } else {
            n()
        }
    }

    fun n(): i_2 {
        val s1: String = o()
        val database = a as x_2
        database.a()
        database.b()
        return database.g().T().r(s1)
    }

    /**
     * For b_2 items this needs a Context in a and b null or a j_2, otherwise the casts throw; the
     * same item always gets back the same wrapper.
     */
    fun q(item: MenuItem): MenuItem {
        if (item is b_2) {
            if (b == null) {
                b = j_2<Any?, Any?>()
            }

            val items = b as j_2<Any?, Any?>
            var orDefault = items.getOrDefault(item, null) as MenuItem?
            if (orDefault == null) {
                orDefault = w_2(a as Context, item)
                items.put(item, orDefault)
            }
            return orDefault
        }
        return item
    }

    fun t(statement: i_2) {
        if (statement === (c as Lazy<i_2>).value) {
            (b as AtomicBoolean).set(false)
        }
    }

    /**
     * Example: h() = 3 with a length-5 array fills slots 0 to 2 with f(0, i) to f(2, i), sets slot
     * 3 to null and leaves slot 4 untouched; a length-2 array is replaced by a new length-3 one of
     * the same component type.
     */
    fun x(i: Int, objArr: Array<Any?>): Array<Any?> {
        val h = h()
        var arr: Array<Any?> = objArr
        if (arr.size < h) {
            arr = java.lang.reflect.Array.newInstance(
                arr.javaClass.componentType,
                h
            ) as Array<Any?>
        }
        for (i2 in 0 until h) {
            arr[i2] = f(i2, i)
        }
        if (arr.size > h) {
            arr[h] = null
        }
        return arr
    }

    abstract fun d()
    abstract fun e()
    abstract fun f(index: Int, offset: Int): Any?
    abstract fun g(): a_2<Any?, Any?>
    abstract fun h(): Int
    abstract fun i(key: Any?): Int
    abstract fun j(value: Any?): Int
    abstract fun k(key: Any?, value: Any?)
    abstract fun l(index: Int)
    abstract fun m(index: Int, value: Any?): Any?
    abstract fun o(): String
    abstract fun r()
    abstract fun s(item: c_2)
    abstract fun u()
    abstract fun w()
    abstract fun y()

    companion object {
        @JvmStatic
        fun p(set: Set<Any?>, obj: Any?): Boolean {
            if (set === obj) {
                return true
            }
            if (obj is Set<*>) {
                return try {
                    val obj2 = obj
                    set.size == obj2.size && set.containsAll(obj2)
                } catch (e: NullPointerException) {
                    false
                } catch (e2: ClassCastException) {
                    false
                }
            }
            return false
        }

        @JvmStatic
        fun v(collection: Collection<Any?>, map: MutableMap<*, *>): Boolean {
            val size = map.size
            val it = map.keys.iterator()
            while (it.hasNext()) {
                if (!collection.contains(it.next())) {
                    it.remove()
                }
            }
            return size != map.size
        }
    }
}
