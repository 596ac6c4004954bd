/*
 * A zero-argument function object, with Lambda<Any>(0) declaring arity zero to match Function0,
 * whose invoke builds a new MutableLiveData on each call. The companion object holds ten shared
 * instances with indexes 0 to 9, and the index only selects a branch inside invoke.
 */
package app.roadmap.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Creates an empty LiveData holder; every instance produces the same kind of value.
 */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class RoadmapViewModelFactory(val index: Int) : Lambda<Any>(0), Function0<Any> {

    companion object {
        @JvmField
        val FACTORY_0 = RoadmapViewModelFactory(0)

        @JvmField
        val FACTORY_1 = RoadmapViewModelFactory(1)

        @JvmField
        val FACTORY_2 = RoadmapViewModelFactory(2)

        @JvmField
        val FACTORY_3 = RoadmapViewModelFactory(3)

        @JvmField
        val FACTORY_4 = RoadmapViewModelFactory(4)

        @JvmField
        val FACTORY_5 = RoadmapViewModelFactory(5)

        @JvmField
        val FACTORY_6 = RoadmapViewModelFactory(6)

        @JvmField
        val FACTORY_7 = RoadmapViewModelFactory(7)

        @JvmField
        val FACTORY_8 = RoadmapViewModelFactory(8)

        @JvmField
        val FACTORY_9 = RoadmapViewModelFactory(9)
    }

    /**
     * Each call returns a fresh holder with no value set, so callers never share one; index 9, and
     * any index outside 0 to 8, takes the else branch.
     */
    override fun invoke(): Any {
        when (index) {
            0 -> return MutableLiveData<Any?>()
            1 -> return MutableLiveData<Any?>()
            2 -> return MutableLiveData<Any?>()
            3 -> return MutableLiveData<Any?>()
            4 -> return MutableLiveData<Any?>()
            5 -> return MutableLiveData<Any?>()
            6 -> return MutableLiveData<Any?>()
            7 -> return MutableLiveData<Any?>()
            8 -> return MutableLiveData<Any?>()
            else -> return MutableLiveData<Any?>()
        }
    }
}
