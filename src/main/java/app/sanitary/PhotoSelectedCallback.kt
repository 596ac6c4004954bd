/*
 * When a selected photo comes with a file path, launches CompressPhotoLauncher with that path in
 * the view model's scope; without a path nothing happens.
 */
package app.sanitary

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PhotoSelectedCallback(val viewModel: SolveRaViewModel) :
    Function3<Uri?, String?, Bitmap?, Unit> {
    override fun invoke(uri: Uri?, path: String?, bitmap: Bitmap?) {
        if (path != null) {
            viewModel.viewModelScope.launch(block = CompressPhotoLauncher(path, viewModel))
        }
    }
}
