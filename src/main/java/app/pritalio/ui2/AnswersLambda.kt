/*
 * Applies observed values to one of several screens: the constructor fixes a target and a kind,
 * and invoke casts both the incoming value and the target to the types that kind expects, so a
 * mismatched pair fails with a ClassCastException. Kind 0 turns a step into a navigation call on
 * the activity. Kinds 1 and 2 fill the age and country question screens from the collected
 * answers. Kind 3 feeds a country list to the picker adapter, and every other kind renders the
 * ineligibility summary. Calls share no state beyond the target and kind.
 */
package app.pritalio.ui2

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import androidx.core.view.isVisible
import rptnmodel.RptnCountry
import androidx.core.graphics.drawable.DrawableCompat
import fr.pritadex.myairport.app_pritalio.model.RptnAnswersModel
import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel
import fr.pritadex.myairport.app_pritalio.model.RptnCountryOtherModel
import fr.pritadex.myairport.app_pritalio.ui.RptnActivity
import fr.pritadex.myairport.app_pritalio.ui.RptnAgeFragment
import fr.pritadex.myairport.app_pritalio.ui.RptnCountryFragment
import fr.pritadex.myairport.app_pritalio.ui.RptnIneligibilityFragment
import kotlin.jvm.internal.Lambda
import app.logging.AppLogger
import mapping.getDrawableResourceId
import androidx.core.content.ContextCompat
import app.pritalio.ui.RptnStep

/**
 * Shared observer body; [kind] selects which screen [target] is and how the value is applied to it.
 */
class AnswersLambda(
    val target: Any,
    val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * Dispatch depends on kind alone. The cast in each branch picks a private invoke overload by
     * static type, so kind 3 with a List reaches invoke(countries) rather than calling this method
     * again.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                invoke(arg as RptnStep)
            }

            1 -> {
                setupAge(arg as RptnAnswersModel)
            }

            2 -> {
                setupCountry(arg as RptnAnswersModel)
            }

            3 -> {
                invoke(arg as List<RptnCountry?>)
            }

            else -> {
                applyAnswers(arg as RptnAnswersModel)
            }
        }
    }

    /**
     * The step's ordinal, not its name, selects the destination, so reordering RptnStep's
     * constants changes which screen each step opens. Ordinals 0 to 8 each have a fixed id, and
     * any higher ordinal does nothing.
     */
    private fun invoke(step: RptnStep) {
        (target as RptnActivity).apply {
            when (step.ordinal) {
                0 -> {
                    val navController = currentNavController
                    // An exception from navigate, such as for an id not reachable from the current
                    // destination, is logged and swallowed, and the current screen stays. Every
                    // branch below repeats this with its own id.
                    try {
                        navController.navigate(2063728688, Bundle(), null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }

                1 -> {
                    val navController = currentNavController
                    try {
                        navController.navigate(2063728684, Bundle(), null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }

                2 -> {
                    val navController = currentNavController
                    try {
                        navController.navigate(2063728685, Bundle(), null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }

                3 -> {
                    val navController = currentNavController
                    try {
                        navController.navigate(2063728680, Bundle(), null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }

                4 -> {
                    val navController = currentNavController
                    try {
                        navController.navigate(2063728676, Bundle(), null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }

                5 -> {
                    val navController = currentNavController
                    try {
                        navController.navigate(2063728677, Bundle(), null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }

                6 -> {
                    val navController = currentNavController
                    try {
                        navController.navigate(2063728673, Bundle(), null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }

                7 -> {
                    val navController = currentNavController
                    try {
                        navController.navigate(2063728674, Bundle(), null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }

                8 -> {
                    val navController = currentNavController
                    try {
                        navController.navigate(2063728687, Bundle(), null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Only an explicit true selects "12"; false and null both give "18". Both answer labels get
     * the same string as their format argument, so they quote the same age.
     */
    private fun setupAge(answers: RptnAnswersModel) {
        (target as RptnAgeFragment).apply {
            val years = if (answers.isFlightArrival == true) {
                "12"
            } else {
                "18"
            }

            yesAnswerTextView.text = getString(2131821925, years)
            noAnswerTextView.text = getString(2131821924, years)
        }
    }

    /**
     * Renders one of three states: nothing chosen, the catch-all other entry, or a specific
     * country. The continue button is visible only in the last two.
     */
    private fun setupCountry(answers: RptnAnswersModel) {
        (target as RptnCountryFragment).apply {
            val country = answers.country

            if (country == null) {
                // With no answer, the button is reset to its prompt text and its icon is cleared,
                // so an icon from an earlier choice does not remain.
                selectButton.setText(2131821358)
                selectButton.icon = null
                continueButton.isVisible = false
            } else {
                when (country) {
                    is RptnCountryOtherModel -> {
                        selectButton.setText(2131821929)
                        selectButton.setIconResource(2063663116)
                        selectButton.iconTintMode = PorterDuff.Mode.DST_ATOP
                        continueButton.isVisible = true
                    }

                    is RptnCountryModel -> {
                        // The text updates at once, but the flag icon is set only when the
                        // fragment has a context and the flag resolves to a drawable id. Otherwise
                        // the button keeps whatever icon it had before.
                        selectButton.text = country.name
                        context?.let { ctx ->
                            country.flag.getDrawableResourceId(ctx)?.let {
                                selectButton.setIconResource(it)
                                selectButton.iconTintMode = PorterDuff.Mode.DST_ATOP
                            }
                        }
                        continueButton.isVisible = true
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Checks the answers in a fixed order: a non-biometric passport first, then the other-country
     * entry, then age. The criterion that triggers a branch gets drawable 2131165638, tinted with
     * theme attribute 2130903299. Criteria checked before it get drawable 2131165627, tinted with
     * a fixed color, and criteria after it are hidden. If the fragment has no context, or none of
     * the three conditions holds, no view is changed.
     */
    private fun applyAnswers(answers: RptnAnswersModel) {
        (target as RptnIneligibilityFragment).apply {
            context?.let { safeCtx ->
                if (answers.isPassportBiometric != true) {
                    criteriaPassportTextView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(safeCtx, 2131165638)?.apply {
                            // resolveAttribute with resolveRefs true follows theme references, so
                            // data holds the final value, which is used as a color int. The
                            // ?.apply tints only a non-null drawable.
                            DrawableCompat.setTintList(
                                this,
                                ColorStateList.valueOf(TypedValue().also { safeCtx.theme.resolveAttribute(2130903299, it, true) }.data)
                            )
                        },
                        null,
                        null,
                        null
                    )

                    explanationTextView.setText(2131821958)

                    criteriaCountryTextView.isVisible = false
                    criteriaAgeTextView.isVisible = false
                } else {
                    // Reached only with a biometric passport. The other entry makes country the
                    // deciding row here, so the age row is hidden.
                    if (answers.country is RptnCountryOtherModel) {
                        criteriaPassportTextView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(safeCtx, 2131165627)?.apply {
                                DrawableCompat.setTintList(this, ColorStateList.valueOf(ContextCompat.getColor(safeCtx, 2131034156)))
                            },
                            null,
                            null,
                            null
                        )

                        criteriaCountryTextView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(safeCtx, 2131165638)?.apply {
                                DrawableCompat.setTintList(
                                    this,
                                    ColorStateList.valueOf(TypedValue().also { safeCtx.theme.resolveAttribute(2130903299, it, true) }.data)
                                )
                            },
                            null,
                            null,
                            null
                        )

                        explanationTextView.setText(2131821952)

                        criteriaCountryTextView.isVisible = true
                        criteriaAgeTextView.isVisible = false
                    } else {
                        // A null age answer counts as insufficient. When it is true and a specific
                        // country is chosen, this method leaves every view as it was.
                        if (answers.isAgeSufficient != true) {
                            criteriaPassportTextView.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(safeCtx, 2131165627)?.apply {
                                    DrawableCompat.setTintList(this, ColorStateList.valueOf(ContextCompat.getColor(safeCtx, 2131034156)))
                                },
                                null,
                                null,
                                null
                            )

                            criteriaCountryTextView.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(safeCtx, 2131165627)?.apply {
                                    DrawableCompat.setTintList(this, ColorStateList.valueOf(ContextCompat.getColor(safeCtx, 2131034156)))
                                },
                                null,
                                null,
                                null
                            )

                            criteriaAgeTextView.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(safeCtx, 2131165638)?.apply {
                                    DrawableCompat.setTintList(
                                        this,
                                        ColorStateList.valueOf(TypedValue().also { safeCtx.theme.resolveAttribute(2130903299, it, true) }.data)
                                    )
                                },
                                null,
                                null,
                                null
                            )

                            // Same rule as setupAge, so the age row and explanation quote the
                            // figure setupAge would show for these answers.
                            val years = if (answers.isFlightArrival == true) {
                                "12"
                            } else {
                                "18"
                            }

                            criteriaAgeTextView.text = getString(2131821932, years)
                            explanationTextView.text = getString(2131821949, years)

                            // All three criteria rows are visible only in this state.
                            criteriaCountryTextView.isVisible = true
                            criteriaAgeTextView.isVisible = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Null entries are dropped before the list reaches the adapter; for example, [A, null, B] is
     * submitted as [A, B].
     */
    private fun invoke(countries: List<RptnCountry?>) {
        (target as CountryPickerFragment).apply {
            adapter.value.submitItems(countries.filterNotNull(), true)
        }
    }
}
