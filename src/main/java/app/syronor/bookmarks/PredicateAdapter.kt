/*
 * Wraps a Kotlin lambda as a java.util.function.Predicate so it can be passed to APIs such as
 * removeIf.
 */
package app.syronor.bookmarks

import java.util.function.Predicate

    class PredicateAdapter(
        val variant: Int,
        val condition: (Any?) -> Boolean
    ) : Predicate<Any?> {
        /**
         * The answer is exactly what the wrapped condition returns for the item.
         */
        override fun test(poiItem: Any?): Boolean {
            return condition(poiItem)
        }

        /**
         * and, negate and or all defer to Predicate's default methods, so combined predicates
         * behave as for any Predicate.
         */
        override fun and(predicate: Predicate<in Any?>): Predicate<Any?> {
            return super<Predicate>.and(predicate)
        }

        override fun negate(): Predicate<Any?> {
            return super<Predicate>.negate()
        }

        override fun or(predicate: Predicate<in Any?>): Predicate<Any?> {
            return super<Predicate>.or(predicate)
        }
    }
