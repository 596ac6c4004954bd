/*
 * Opens the loyalty program link: the view model's link use case builds the destination from the
 * stored context, and NavigationUtils2, imported under an alias, navigates there.
 */
package app.user

import android.content.Context
import app.navigation.NavigationUtils2
import kotlinx.coroutines.CoroutineScope
import app.navigation.NavigationUtils2 as NavigationUtils

class OpenLoyaltyLinkAltLambda(
    private val viewModel: UserViewModel,
    private val context: Context
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        NavigationUtils.navigate(
            viewModel.getLoyaltyProgramLinkUseCase.buildConsentInfo(this.context),
            this.context
        )
    }
}
