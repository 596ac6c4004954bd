@file:kotlin.jvm.JvmMultifileClass
@file:kotlin.jvm.JvmName("RangesKt")

package kotlin.ranges

// Facade class for this package's top-level range functions; its parts supply the members.
