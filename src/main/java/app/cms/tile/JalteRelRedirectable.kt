package app.cms.tile

import android.net.Uri

/**
 * A tile that opens a link when tapped; the URI may be absent.
 */
interface JalteRelRedirectable {
    val redirectionUri: Uri?
}
