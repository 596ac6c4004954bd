/*
 * Pushes a screen state, a point-of-interest model or a favourite flag into the views of
 * PoiDetailsActivity. Every branch works only on views and helpers that the activity holds, and it
 * never keeps any state of its own. A display state sets the tint of the sheet's icon button and
 * whether the button is enabled. A model sets the header image, the name and location texts, and
 * each optional section, each of which is hidden when it has no content. A favourite flag only
 * swaps the sheet's icon.
 */
package app.poi.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import app.cache.mapping.dpToPx
import app.displaymode.ClearErrorEvent
import app.displaymode.DisplayMode
import app.imageloader.ImageTransformation
import app.sheet.setIconButton
import app.theme.ContextColors
import app.util.StringUtils
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import fr.pritadex.myairport.core.domain.model.syronor.PoiImageSource

/**
 * One callback serves three observers, chosen by kind: 0 takes a DisplayMode, 1 an SyroNorModel,
 * and any other kind a Boolean favourite flag. Each cast is unchecked, so a value of the wrong
 * type throws ClassCastException.
 */
class PoiDetailsAction(
    private val activity: PoiDetailsActivity,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val state = value as DisplayMode
                activity.displayModeContainer.setDisplayMode(state)
                // Only ClearErrorEvent gives a green tint and an enabled button. Any other state
                // gives the theme's colorOnSurfaceVariant tint and a disabled button.
                if (state is ClearErrorEvent) {
                    val iconButton = activity.findViewById<MaterialButton>(R.id.app_sheet_icon_button)
                    // findViewById returns null when the button is not in the current layout. The
                    // tint is then skipped, but setButtonEnabled still runs.
                    if (iconButton != null) {
                        iconButton.setIconTint(
                            ColorStateList.valueOf(
                                ContextColors.getColor(
                                    activity,
                                    fr.pritadex.myairport.core.util.R.color.app_color_light_green
                                )
                            )
                        )
                    }
                    activity.setButtonEnabled(true)
                } else {
                    val iconButton = activity.findViewById<MaterialButton>(R.id.app_sheet_icon_button)
                    if (iconButton != null) {
                        val typedValue = TypedValue()
                        // With resolveRefs set to true, the attribute is followed to its final
                        // value, and typedValue.data is then used as a packed ARGB colour.
                        activity.getTheme().resolveAttribute(
                            com.google.android.material.R.attr.colorOnSurfaceVariant,
                            typedValue,
                            true
                        )
                        iconButton.setIconTint(ColorStateList.valueOf(typedValue.data))
                    }
                    activity.setButtonEnabled(false)
                }
            }
            1 -> {
                val item = value as SyroNorModel

                // Category and sub-category images are capped at 150dp and get the category's
                // colour as their background. POI images, and models with no source, get the
                // theme's colorSurface. Any other source leaves the height and background as they
                // were.
                when (item.imageSource) {
                    PoiImageSource.CATEGORY, PoiImageSource.SUB_CATEGORY -> {
                        activity.poiImageView.setMaxHeight(dpToPx(activity, 150))
                        val categoryColor = item.categoryColor
                        // Color.parseColor accepts forms such as "#1A2B3C" and throws
                        // IllegalArgumentException on unparsable text. Null or blank colours never
                        // reach it and fall back to colorSurface.
                        if (categoryColor == null || StringUtils.isBlank(categoryColor)) {
                            val typedValue = TypedValue()
                            activity.getTheme().resolveAttribute(
                                com.google.android.material.R.attr.colorSurface,
                                typedValue,
                                true
                            )
                            activity.poiImageView.setBackgroundColor(typedValue.data)
                        } else {
                            activity.poiImageView
                                .setBackgroundColor(Color.parseColor(categoryColor))
                        }
                    }
                    null, PoiImageSource.POI -> {
                        val typedValue = TypedValue()
                        activity.getTheme().resolveAttribute(
                            com.google.android.material.R.attr.colorSurface,
                            typedValue,
                            true
                        )
                        activity.poiImageView.setBackgroundColor(typedValue.data)
                    }
                    else -> {}
                }

                // The loader is set up through its fields before load() is called, with an
                // ImageLoadListener of kind 0 registered as the callback.
                activity.imageLoader.imageUrl = item.imageUrl
                activity.imageLoader.imageView = activity.poiImageView
                activity.imageLoader.transformation = ImageTransformation.NONE
                activity.imageLoader.callback = ImageLoadListener(activity, 0)
                activity.imageLoader.load()

                activity.poiNameTextView.setText(item.name)
                activity.subCategoryTextView.setText(item.subCategoryName)
                // Airport, location and level are joined with newlines, so each appears on its own
                // line.
                activity.locationTextView.setText(
                    item.airportName + "\n" + item.locationName + "\n" + item.levelName
                )

                // Exactly one of the public and restricted indicators is visible at a time, and
                // the restricted one is an icon plus a label.
                if (item.isPublic) {
                    activity.areaRestrictedImageView.setVisibility(View.GONE)
                    activity.areaRestrictedTextView.setVisibility(View.GONE)
                    activity.areaPublicTextView.setVisibility(View.VISIBLE)
                } else {
                    activity.areaRestrictedImageView.setVisibility(View.VISIBLE)
                    activity.areaRestrictedTextView.setVisibility(View.VISIBLE)
                    activity.areaPublicTextView.setVisibility(View.GONE)
                }

                val openingHours = item.openingHours
                // The container is shown if any one of three things holds, and each child inside
                // it is then toggled on its own. For example, blank hours with isTemporaryClosed
                // true show the container and the closed label, but hide the hours text.
                if ((openingHours != null && !StringUtils.isBlank(openingHours)) ||
                    item.isTemporaryClosed ||
                    item.isTimetableChanged
                ) {
                    activity.scheduleContainer.setVisibility(View.VISIBLE)
                    if (openingHours != null && !StringUtils.isBlank(openingHours)) {
                        activity.scheduleTextView.setVisibility(View.VISIBLE)
                        activity.scheduleTextView.setText(item.openingHours)
                    } else {
                        activity.scheduleTextView.setVisibility(View.GONE)
                    }
                    activity.temporaryClosedTextView.setVisibility(
                        if (item.isTemporaryClosed) View.VISIBLE else View.GONE
                    )
                    activity.timeTableChangedTextView.setVisibility(
                        if (item.isTimetableChanged) View.VISIBLE else View.GONE
                    )
                } else {
                    activity.scheduleContainer.setVisibility(View.GONE)
                }

                val phoneNumber = item.phoneNumber
                // Phone and email follow the same pattern. The click listener is attached only
                // when the value is shown, with kind 0 for the phone and kind 1 for the email.
                if (phoneNumber != null && !StringUtils.isBlank(phoneNumber)) {
                    activity.phoneContainer.setVisibility(View.VISIBLE)
                    activity.phoneTextView.setText(item.phoneNumber)
                    activity.phoneTextView.setOnClickListener(
                        PoiContactClickListener(activity, item, 0)
                    )
                } else {
                    activity.phoneContainer.setVisibility(View.GONE)
                }

                val email = item.email
                if (email != null && !StringUtils.isBlank(email)) {
                    activity.emailContainer.setVisibility(View.VISIBLE)
                    activity.emailTextView.setText(item.email)
                    activity.emailTextView.setOnClickListener(
                        PoiContactClickListener(activity, item, 1)
                    )
                } else {
                    activity.emailContainer.setVisibility(View.GONE)
                }

                val diets = item.diets
                // Diets and payment means show their container only for non-blank text. Otherwise
                // the whole container is hidden.
                if (diets != null && !StringUtils.isBlank(diets)) {
                    activity.dietsContainer.setVisibility(View.VISIBLE)
                    activity.dietsTextView.setText(item.diets)
                } else {
                    activity.dietsContainer.setVisibility(View.GONE)
                }

                val paymentMeans = item.paymentMeans
                if (paymentMeans != null && !StringUtils.isBlank(paymentMeans)) {
                    activity.paymentMeansContainer.setVisibility(View.VISIBLE)
                    activity.paymentMeansTextView.setText(item.paymentMeans)
                } else {
                    activity.paymentMeansContainer.setVisibility(View.GONE)
                }

                // The description is hidden when it only repeats the name or the sub-category
                val description = item.description
                if (description != null &&
                    !StringUtils.isBlank(description) &&
                    !StringUtils.equals(item.description, item.name) &&
                    !StringUtils.equals(item.description, item.subCategoryName)
                ) {
                    activity.descriptionTextView.setVisibility(View.VISIBLE)
                    activity.descriptionTextView.setText(item.description)
                } else {
                    activity.descriptionTextView.setVisibility(View.GONE)
                }
            }
            else -> {
                // true shows the filled red heart and false shows the outlined one.
                val selected = value as Boolean

                if (selected) {
                    activity.setIconButton(R.drawable.ic_favorite_red)
                } else {
                    activity.setIconButton(R.drawable.ic_favorite_border_red)
                }
            }
        }
    }
}
