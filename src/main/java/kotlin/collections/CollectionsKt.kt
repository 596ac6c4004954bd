@file:kotlin.jvm.JvmMultifileClass
@file:kotlin.jvm.JvmName("CollectionsKt")

package kotlin.collections

// Facade class for this package's top-level collection functions; its parts supply the members.
