/*
 * String constants for the XML info file names, audio and page directory names and suffixes,
 * import, backup and restore path names, and the custom cover image name.
 */
package com.galdazo.notes.util

object NeoData {
    const val NOTEBOOK_INFO_FILENAME = "NoteInfo.xml"
    const val TAG_INFO_FILENAME = "Tag.xml"
    const val AUDIO_INFO_FILE_POSTFIX = ".ameta"
    const val AUDIO_ROOT_DIRNAME = "Audio"
    const val PAGE_ROOT_DIRNAME = "Data"
    const val AUDIO_FILE_POSTFIX = ".m4a"
    const val PAGE_DIR_POSTFIX = ".page_store"
    const val PAGE_DATA_FILENAME = "page.data"
    const val PATH_IMPORT = "import"
    const val PATH_BACKUP = "backup"
    const val PATH_RESTORE = "restore"
    const val NOTEBOOK_COVER = "CustomCover.png"
}
