package app.sanitary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel

/** The categories offered by the sanitary category picker and the one the user picked. */
class CategoryPickerViewModel : ViewModel() {

    val itemsLiveData = lazy { MutableLiveData<List<SolveRaCategoryModel>>() }

    val selectedCategoryLiveData = lazy { MutableLiveData<SolveRaCategoryModel?>() }

    /** The picked category; set on a row click, read when the picker closes. */
    val selectedCategory get() = selectedCategoryLiveData

    /** The rows to show. */
    val categoryChanges: LiveData<List<SolveRaCategoryModel>> get() = itemsLiveData.value
}
