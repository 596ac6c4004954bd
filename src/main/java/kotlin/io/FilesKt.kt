@file:kotlin.jvm.JvmMultifileClass
@file:kotlin.jvm.JvmName("FilesKt")

package kotlin.io

// Facade class for this package's top-level file functions; its parts supply the members.
