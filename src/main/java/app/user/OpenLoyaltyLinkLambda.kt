/*
 * Does the same navigation as OpenLoyaltyLinkAltLambda, written as an expression body, so invoke
 * returns whatever navigate returns.
 */
package app.user

import android.content.Context
import app.navigation.NavigationUtils2
import kotlinx.coroutines.CoroutineScope
import app.navigation.NavigationUtils2 as NavigationUtils

class OpenLoyaltyLinkLambda(
    private val viewModel: UserViewModel,
    private val context: Context
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) = NavigationUtils.navigate(
        viewModel.getLoyaltyProgramLinkUseCase.buildConsentInfo(context),
        context
    )
}
