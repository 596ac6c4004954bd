/*
 * Publishes the bookmark flag; callers must be on the main thread.
 */
package app.syronor.bookmarks

fun setBookmarked(viewModel: SyroNorBookmarkViewModel, isBookmarked: Boolean) {
    viewModel.isBookmarkedLiveData.value = isBookmarked
}
