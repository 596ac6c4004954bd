/*
 * Backs a report form: it holds the form's selections, photo and submit state in LiveData, enables
 * submitting only when departure, flight number, photo path and bitmap are all present, and sends
 * the report with two fixed category lists labelled in French. Nothing observes the source fields,
 * so the submit flag changes only when updateSubmitEnabled is called after an edit. Sending runs
 * on viewModelScope and reports progress through loadingLiveData and then the outcome through
 * errorLiveData. Clearing the ViewModel recycles any held bitmap.
 */
package app.sanitary

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mapper.PermissionRequester
import common.createLocalizedResources
import core.livedata.SingleLiveEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaConfirmation
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import java.util.Locale
import kotlinx.coroutines.launch
import keyboard.SendSolveRaUseCase

class SolveRaViewModel(
    internal val sendSolveRaUseCase: SendSolveRaUseCase,
    internal val askPermissionUseCase: PermissionRequester,
) : ViewModel() {

    /**
     * Every LiveData here is created on first access through lazy, so one that is never read or
     * set is never allocated.
     */
    val categoriesLiveData by lazy {
        MutableLiveData<SolveRaEvent>()
    }
    val subcategoriesLiveData by lazy {
        MutableLiveData<SolveRaConfirmation>()
    }
    val flightCategoriesLiveData by lazy {
        MutableLiveData<DisplayMode>()
    }
    val flightNumberLiveData by lazy {
        MutableLiveData<ShoppingTerminalModel?>()
    }
    val departureLiveData by lazy {
        MutableLiveData<SolveRaCategoryModel?>()
    }
    /**
     * Starts as false, so the form cannot be submitted until updateSubmitEnabled finds every
     * required value.
     */
    val submitEnabledLiveData by lazy {
        MutableLiveData<Boolean>(false)
    }
    val photoLiveData by lazy {
        MutableLiveData<Bitmap?>()
    }
    val loadingLiveData by lazy {
        SingleLiveEvent<Boolean?>()
    }
    val errorLiveData by lazy {
        SingleLiveEvent<Boolean?>()
    }

    /**
     * Plain, unobserved lists that are null until assigned.
     */
    internal var categories: List<SolveRaCategoryModel>? = null
    internal var subcategories: List<SolveRaCategoryModel>? = null
    internal var flightCategories: List<SolveRaCategoryModel>? = null
    /**
     * The file path given to the use case; a bitmap in photoLiveData alone does not enable
     * submitting.
     */
    internal var photoPath: String? = null

    /**
     * Reads only the current values. For example, with departure, flight number and bitmap set but
     * photoPath still null, it posts false, and it posts true once photoPath is set and this is
     * called again.
     */
    fun updateSubmitEnabled() {
        submitEnabledLiveData.value = departureLiveData.value != null &&
            flightNumberLiveData.value != null &&
            photoPath != null &&
            photoLiveData.value != null
    }

    /**
     * Asks the camera permission (again, as on the return from the app settings); granted, the camera takes the
     * report's photo (DeferredActionLambda's kind 5).
     */
    fun launch(activity: FragmentActivity) = RequestCameraPermissionCoroutine(this, activity).invoke()

    /** The permission dialog's allow button (DialogButtonListener) asks the camera permission again. */
    fun onPositiveButtonClick(activity: FragmentActivity) = launch(activity)

    /**
     * viewModelScope runs on the main thread, which allows the direct .value writes. runCatching
     * catches any exception from building the categories or from execute, so errorLiveData
     * receives true on failure and false on success, always after loading has been cleared.
     */
    fun sendReport(activity: FragmentActivity) {
        viewModelScope.launch {
            loadingLiveData.value = true
            val result = runCatching {
                // The categories are always built in French (true) whatever the device language,
                // and photoPath is passed as it stands, because sendReport does not check the
                // submit flag itself.
                sendSolveRaUseCase.execute(
                    buildCategories1(activity, true),
                    buildCategories2(activity, true),
                    photoPath,
                )
            }
            loadingLiveData.value = false
            errorLiveData.value = result.isFailure
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The safe call skips recycling when no photo was ever taken.
        photoLiveData.value?.recycle()
    }

    /**
     * Four categories with ids 2, 3, 5 and 6, each with a title and no subtitle.
     */
    internal fun buildCategories1(
        context: Context,
        inFrench: Boolean,
    ): List<SolveRaCategoryModel> =
        listOf(
            createCategoryModel(
                context,
                inFrench,
                id = 2,
                titleRes = 2131822406,
                subtitleRes = null,
            ),
            createCategoryModel(
                context,
                inFrench,
                id = 3,
                titleRes = 2131822419,
                subtitleRes = null,
            ),
            createCategoryModel(
                context,
                inFrench,
                id = 5,
                titleRes = 2131822409,
                subtitleRes = null,
            ),
            createCategoryModel(
                context,
                inFrench,
                id = 6,
                titleRes = 2131822410,
                subtitleRes = null,
            ),
        )

    /**
     * Ids are offset by 1000, giving 1001 to 1004, and each category has both a title and a
     * subtitle.
     */
    internal fun buildCategories2(
        context: Context,
        inFrench: Boolean,
    ): List<SolveRaCategoryModel> =
        listOf(
            createCategoryModel(
                context,
                inFrench,
                id = 1000 + 1,
                titleRes = 2131822411,
                subtitleRes = 2131822412,
            ),
            createCategoryModel(
                context,
                inFrench,
                id = 1000 + 2,
                titleRes = 2131822413,
                subtitleRes = 2131822414,
            ),
            createCategoryModel(
                context,
                inFrench,
                id = 1000 + 3,
                titleRes = 2131822417,
                subtitleRes = 2131822418,
            ),
            createCategoryModel(
                context,
                inFrench,
                id = 1000 + 4,
                titleRes = 2131822415,
                subtitleRes = 2131822416,
            ),
        )

    companion object {
        // Labels are read either in French or with the context's own resources
        private fun createCategoryModel(
            context: Context,
            inFrench: Boolean,
            id: Int,
            @StringRes
            titleRes: Int,
            @StringRes
            subtitleRes: Int?,
        ): SolveRaCategoryModel =
            SolveRaCategoryModel(
                id,
                if (inFrench) {
                    // When inFrench is set, each label comes from resources built for
                    // Locale.FRENCH, so a category with a subtitle builds those resources twice.
                    createLocalizedResources(context, Locale.FRENCH).getString(titleRes)
                } else {
                    context.resources.getString(titleRes)
                },
                subtitleRes?.let { subtitleId ->
                    if (inFrench) {
                        createLocalizedResources(context, Locale.FRENCH).getString(subtitleId)
                    } else {
                        context.resources.getString(subtitleId)
                    }
                },
            )
    }
}
