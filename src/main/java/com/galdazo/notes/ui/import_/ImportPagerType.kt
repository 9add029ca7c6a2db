/*
 * The two import sources the wizard can switch between.
 */
package com.galdazo.notes.ui.import_

enum class ImportPagerType {
    GOOGLE,
    LOCAL,
}
