package fr.pritadex.myairport.launcher

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Host side: gives the JVM the default uncaught-exception handler that Android's runtime always has. Without one,
 * Crashlytics' handler ends the whole test process (System.exit) when a library thread fails under Robolectric
 * (Firebase Sessions' service binding); this one prints the failure, as logcat would, and the run goes on.
 * It also adds the device's key store that the runtime provides ("AndroidKeyStore"), a stand-in in stubs/.
 */
class HostRunListener : RunListener() {
    override fun testRunStarted(description: Description?) = install()

    companion object {
        fun install() {
            device.AndroidKeyStoreStandIn.install()
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                    System.err.println("FATAL EXCEPTION: ${thread.name}")
                    e.printStackTrace()
                }
            }
        }
    }
}
