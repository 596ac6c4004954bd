/*
 * Copies text to the system clipboard as a plain-text clip under the given label, replacing the
 * clip already there.
 */
package fr.pritadex.myairport.app_main.developer.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

// Puts a labelled text on the system clipboard
object Clipboard {
	fun copyToClipboard(context: Context, text: String, label: String) {
		val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
	}
}
