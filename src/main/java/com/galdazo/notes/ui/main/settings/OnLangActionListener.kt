/*
 * Callbacks a language list row uses for install, remove and select-active actions.
 */
package com.galdazo.notes.ui.main.settings

import com.galdazo.notes.model.MyScriptLang

interface OnLangActionListener {

    fun onInstall(myScriptLang: MyScriptLang)

    fun onRemove(muScriptLang: MyScriptLang)

    fun onSelectActiveLang(myScriptLang: MyScriptLang)

}
