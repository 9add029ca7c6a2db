/*
 * Process-wide holder for one directory URI; it is null until some code sets it.
 */
package com.galdazo.notes.ui.import_

import android.net.Uri

object DataHolder {
    var localDirNotes: Uri? = null
}
