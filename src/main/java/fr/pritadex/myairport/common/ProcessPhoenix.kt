/*
 * Trampoline activity that restarts the app. It kills the process whose pid arrived in the
 * launching intent, starts the restart intents it carried, then finishes and exits its own
 * process.
 */
package fr.pritadex.myairport.common

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process

/**
 * Kills the previous main process, relaunches the saved intents and exits
 */
class ProcessPhoenix : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val oldPid = intent.getIntExtra(MAIN_PROCESS_PID_KEY, DEFAULT_CODE);
        Process.killProcess(oldPid)

        val intent = intent
        // Above API 33 the class-typed overload is used, and older versions fall back to the
        // deprecated untyped call.
        val restartIntents: ArrayList<Intent>? = if (Build.VERSION.SDK_INT > 33) {
            intent.getParcelableArrayListExtra(INSTART_RESTART_INTENTS_KEY, Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra(INSTART_RESTART_INTENTS_KEY)
        }
        // With no restart intents extra, nothing is relaunched, but the activity still finishes
        // and exits.
        restartIntents?.let {
            startActivities(it.toTypedArray())
        }

        finish()
        // Ends this process once the new activities have been requested.
        Runtime.getRuntime().exit(0)
    }

    companion object {

        private const val MAIN_PROCESS_PID_KEY = "phoenix_main_process_pid"

        private const val INSTART_RESTART_INTENTS_KEY = "phoenix_restart_intents"

        private const val DEFAULT_CODE = -1
    }
}
