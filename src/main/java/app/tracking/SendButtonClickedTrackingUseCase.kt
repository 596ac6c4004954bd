package app.tracking

import android.os.Bundle
import app.tracking2.FirebaseEventLogger
import javax.inject.Provider

/** Sends the analytics event of a button the user pressed. */
class SendButtonClickedTrackingUseCase(val sendTrackingUseCaseProvider: Provider<FirebaseEventLogger>) {

    operator fun invoke(itemId: String) {
        sendTrackingUseCaseProvider.get().logEvent("select_content", Bundle().apply {
            putString("content_type", "button")
            putString("item_id", itemId)
        })
    }
}
