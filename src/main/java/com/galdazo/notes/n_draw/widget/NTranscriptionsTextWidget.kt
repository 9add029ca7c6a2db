/*
 * Shows a page's transcriptions as one editable text, with one line per transcription, and keeps
 * the drawn blocks in step with it. Data comes from a LiveData that loadTranscription observes.
 * onChanged sorts the items by pageY, filters them by layer and ignored flag, takes each object's
 * save baseline once, and rebuilds the blocks and the editor text. Edits pass through the
 * TextWatcher, which rejects changes to the line count and then copies each line back into the
 * same-index transcription, pushing an undo entry. Undo and redo swap stored texts and push the
 * inverse entry onto the other list, and onSaveUpdate sends only items whose text differs from
 * their baseline.
 */
package com.galdazo.notes.n_draw.widget

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import com.galdazo.notes.database.PageTranscription
import com.galdazo.notes.n_draw.NDrawerPageZone
import com.galdazo.notes.ui.PopupLanguageMenu
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import com.galdazo.notes.ui.note.SmartNoteTools
import com.galdazo.notes.ui.note.transcabation.lang.MyScriptLangActivity
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.UndoRedoOptions
import com.galdazo.notes.util.UndoRedoText

import timber.log.Timber
import java.util.Collections
import java.util.IdentityHashMap

class NTranscriptionsTextWidget : NTranscriptionsWidget(), Observer<List<PageTranscription>> {
    companion object{
        /**
         * imp is read by dataLiveData, onChanged and updateBlocks, so it has to be set here before
         * those run.
         */
        fun build(smartNoteTools: SmartNoteTools, imp: NDrawerPageZone): NTranscriptionsTextWidget {
            val r = NTranscriptionsTextWidget()
            r.smartNoteTools = smartNoteTools
            r.imp = imp
            return r
        }
    }

            /**
             * Created on first access for the current note and page. If the lookup throws, the
             * activity is sent back and null is cached, so the safe calls in loadTranscription and
             * removeObs do nothing.
             */
            private val dataLiveData by lazy {
        try {
            mViewModel.transcriptionLive(
                imp.page!!.note.id,
                imp.page!!.page.id
            )
        } catch (t: Throwable) {
            activity?.onBackPressed()
            null
        }
    }
    private val data = mutableListOf<PageTranscription>()
    /**
     * Holds the objects whose realTxt baseline was already taken, compared by reference, so a new
     * object from a later emission gets its own baseline while one seen before keeps its original.
     */
    private val baselined: MutableSet<PageTranscription> =
        Collections.newSetFromMap(IdentityHashMap<PageTranscription, Boolean>())

    override fun onChanged(value: List<PageTranscription>) {
        data.clear()
        data.addAll(
            value.sortedBy { it.pageY }
                .filter {
                    // ALL keeps every layer; otherwise an item is kept only when its type equals
                    // the layer's ordinal, e.g. ordinal 2 keeps type 2.
                    imp.currentLayer==SmartDrawViewType.ALL || it.type==imp.currentLayer.ordinal
                }
                .filter { !it.ignored }
                .map {
            // add is true only the first time this object is seen, so realTxt holds the text as
            // first loaded even after edits; onSaveUpdate compares against it.
            if (baselined.add(it)) it.realTxt=it.text
            it
        })
        updateBlocks()
        updateEditText()
        progressBar.setVisibleOrGone(false)
    }

    /**
     * The editor fills the widget, is stored as contentTwoView (which editorTxt casts back) and
     * starts hidden.
     */
    override fun createContentTwoView(): View {
        val b= EditText(requireContext()).apply {
            layoutParams=FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            alpha=0.9f
            setPadding(16.getDp(),16.getDp(),16.getDp(),16.getDp())
            gravity=Gravity.TOP
            imeOptions=EditorInfo.IME_ACTION_PREVIOUS
        }
        contentTwoView=b
        b.setVisibleOrGone(false)

        return contentTwoView
    }
    private val editorTxt: EditText
        get() = contentTwoView as EditText

    private fun popupLanguageMenu(): PopupLanguageMenu {
        // The last two callbacks handle a language pick and a layer switch. A pick is ignored if
        // that language is already active; otherwise it is activated and a re-transcription is
        // offered. A layer switch detaches and re-attaches the observer so that onChanged filters
        // the data again.
        return PopupLanguageMenu(
            requireContext(),
            {mViewModel.getActiveLang()}, imp.currentLayer,
            {
            showReTranscribe()
        },
            {
           startActivity(Intent(requireActivity(),MyScriptLangActivity::class.java))
        },
            {
                if(!it.isActive){
                    mViewModel.selectActiveLang(it)
                    showReTranscribe()
                }
             },
            {
                imp.currentLayer=it
                removeObs()
                loadTranscription()
            }
        )
    }
    override fun onMoreClick() {
        // Languages are initialised before the menu reads existedLang. Nothing is shown while
        // smartNoteTools is null.
        mViewModel.initLangs()
        smartNoteTools?.apply {
            popupLanguageMenu().showAsDropDown(this.toolbarToolsLang(),mViewModel.existedLang())
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
      editorTxt.addTextChangedListener(editWatcher)

    }
    /**
     * Snapshot of the whole text before each change, which onTextChanged restores.
     */
    private var oldText: String=""
    private val  editWatcher = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
           oldText=s.toString()
        }

        // Reverts edits that change the line count, since each line maps to one transcription
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
           // e.g. pressing Enter in a three-line text counts 3 newlines against 2, so the snapshot
           // comes back. The watcher is detached around setText so the restore does not re-enter
           // this check.
           val c1 = s.count { it=='\n' }
            val c2 = oldText.count { it=='\n' }
            if(c1!=c2){
                editorTxt.removeTextChangedListener(this)
                editorTxt.setText(oldText)
                editorTxt.addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // Each change that alters some line's text becomes its own undo entry.
            updateContentFromEditBlock()
        }

    }



    /**
     * Nothing here updates realTxt, so an item already saved is sent again on later saves while
     * its text still differs from the baseline.
     */
    override suspend fun onSaveUpdate() {
        mViewModel.saveTranscriptions(
            imp.page!!.note.id,
            imp.page!!.page.id,
            data.filter { it.realTxt!=it.text }.map {
               it.edited=true
                it
            })
    }

    override fun loadTranscription(isHard:Boolean) {
        // LiveData delivers its current value to a newly active observer, so onChanged runs with
        // the latest list.
        dataLiveData?.observe(viewLifecycleOwner,this)
    }
    /**
     * The watcher is detached so rebuilding the text records no undo step. realTxt is left as is,
     * so the save baseline does not move.
     */
    private fun updateEditText(){
        editorTxt.removeTextChangedListener(editWatcher)
        val strb = StringBuilder()
        // Texts are joined in data order, so editor line i is data[i], the mapping that
        // updateContentFromEditBlock relies on.
        data.forEach {
            if (strb.isNotEmpty()) strb.append("\n")
            strb.append(it.text)
        }
        val s = strb.toString()
        Timber.d(s)
        editorTxt.setText(s)
        editorTxt.addTextChangedListener(editWatcher)
    }
    private fun updateContentFromEditBlock(){
        val undoRedoText= HashMap<PageTranscription, String>()
        val txt = editorTxt.text
        val lst = txt.split("\n")

        lst.forEachIndexed{ index,it->
            val transcription = data.getOrNull(index) ?: return@forEachIndexed
            if(transcription.text!=it){
                undoRedoText[transcription]=transcription.text
                transcription.text=it
            }
        }
        // An entry is pushed only when some line changed, so no empty undo steps are added.
        if(undoRedoText.isNotEmpty()) {
            undoList.add(UndoRedoText(undoRedoText))
            smartNoteTools?.enableUndo(true)
        }
        updateBlocks()
    }
    private fun updateBlocks(){
        // Box coordinates are converted to widget space through imp, while the raw pageX and pageY
        // are kept as well.
        updateBlocks(data.map {   NTranscriptionsBlock(
            text = it.text,
            x = imp.getWidgetX(it.pageX),
            y = imp.getWidgetY(it.pageY),
            width = imp.getWidgetWidth(it.width),
            height = imp.getWidgetHeight(it.height),
            startDatePrefix = null,
            pageX = it.pageX,
            pageY = it.pageY
        ) })
    }
    override fun doUndo(last: UndoRedoOptions) {
        if(last is UndoRedoText){
            val undoRedoText = HashMap<PageTranscription, String>()
            // Each entry restores the stored text and records the text it replaces, so the redo
            // entry reverses exactly this step. updateEditText detaches the watcher, so no new
            // undo entry is created.
            last.data.entries.forEach { entry ->
                val transcription = entry.key  as PageTranscription
                undoRedoText[transcription]=transcription.text.toString()
                transcription.text=entry.value as String
            }

            updateEditText()
            updateBlocks()

            redoList.add(UndoRedoText(undoRedoText))



        }
    }

    override fun doRedo(last: UndoRedoOptions) {
        // Mirrors doUndo: stored texts are reapplied and their inverse goes onto undoList.
        if(last is UndoRedoText){

            val undoRedoText = HashMap<PageTranscription, String>()
            last.data.entries.forEach { entry ->
                val transcription = entry.key  as PageTranscription
                undoRedoText[transcription]=transcription.text.toString()
                transcription.text=entry.value as String
            }
            updateEditText()
            updateBlocks()
            undoList.add(UndoRedoText(undoRedoText))
        }
    }

    override fun removeObs() {
        // Detaches the widget so that loadTranscription can attach it again, as the layer switch
        // does.
        dataLiveData?.removeObserver(this)
    }

    override fun onBubbleClick(x: Float, y: Float) {

    }
}
