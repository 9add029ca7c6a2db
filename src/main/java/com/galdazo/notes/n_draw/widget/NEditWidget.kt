/*
 * Runs the page edit mode of the note editor as a fragment laid over the zoomable page. In markup
 * mode a finger layer turns touches into page points and sends them to PenWorker. In edit mode a
 * dragged rectangle selects strokes, which are outlined and can then be removed, recoloured or
 * resized. Screen positions become page positions by inverting the NDrawZoom matrix, and the
 * outline is drawn back through that same matrix. build() must set the page zone and zoom before
 * any lazy view is touched, and every change goes through the view models, reloads the page and
 * records an undo entry that doUndo and doRedo move between the two lists.
 */
package com.galdazo.notes.n_draw.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.galdazo.notes.R
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.n_draw.NDrawZoom
import com.galdazo.notes.n_draw.NDrawerCalc
import com.galdazo.notes.n_draw.NDrawerPageZone
import com.galdazo.notes.n_draw.NDrawerViewModel
import com.galdazo.notes.service.PenWorker
import com.galdazo.notes.ui.PageLayerPopupMenu
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import com.galdazo.notes.ui.note.SmartNoteTools
import com.galdazo.notes.ui.note.SmartWidget
import com.galdazo.notes.ui.note.edit.EditView
import com.galdazo.notes.ui.note.edit.PenType
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.StrokesUpdated
import com.galdazo.notes.util.UndoRedoOptions
import com.galdazo.notes.util.UndoRedoStroke
import com.galdazo.notes.util.UndoRedoStrokes
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.setVisibleOrGone
import kr.neolab.sdk.ink.structure.DotType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class NEditWidget : SmartWidget() {

    companion object {
        /**
         * Sets the collaborators as properties after construction because the lazy views read them
         * on first use. If the fragment is created without build(), these stay null, those views
         * come out null, and the code leaves the screen through the activity's back action.
         */
        fun build(smartNoteTools: SmartNoteTools, imp: NDrawerPageZone, nDrawZoom: NDrawZoom): NEditWidget {
            val p = NEditWidget()
            p.smartNoteTools = smartNoteTools
            p.pageZone = imp
            p.nDrawZoom = nDrawZoom
            return p
        }
    }

    private var pageZone: NDrawerPageZone? = null
    /** While a finger draws, the last stroke that the page had received when it went down. */
    private var fingerDrawing = false
    private var strokeBeforeFinger: Stroke? = null
    /** The last saved stroke already taken as a finger stroke's undo entry. */
    private var claimedFingerStroke: Stroke? = null
    private var nDrawZoom: NDrawZoom? = null
    private val viewModel by activityViewModel<NDrawerViewModel>()

    /**
     * Built once per fragment instance, or null when build() did not supply the zoom or page zone.
     * Each point it reports is converted to page coordinates, tagged, and passed to PenWorker, and
     * the lift of the finger arms the undo tracking below.
     */
    private val fingerDrawView by lazy {
        if (nDrawZoom != null && pageZone != null) {
            FingerDrawView(requireContext(), nDrawZoom!!, pageZone!!).also { fingerDrawView ->

                fingerDrawView.onPoint =
                        {
                            doIfValid(pageZone) {

                                // The point starts with zero fields and is filled in here.
                                // Positions go through pageZone's screen-to-page conversion,
                                // applied to the coordinates FingerDrawView has already un-zoomed.
                                PenWorker.onFingerDrawPoint(FingerDrawPoint(stokeID = 0, pageX = 0f, pageY = 0f, drawType = 0).also { fdp ->
                                    fdp.pageX = pageZone!!.screenXToPageX(it.x)
                                    fdp.pageY = pageZone!!.screenYToPageY(it.y)

                                    // FingerDrawView sets isDown on the first move after the
                                    // finger lands, so PEN_ACTION_DOWN is sent at that point and
                                    // not at the touch-down itself.
                                    fdp.drawType = (when {
                                        it.isDown -> DotType.PEN_ACTION_DOWN
                                        it.isUp -> DotType.PEN_ACTION_UP
                                        else -> DotType.PEN_ACTION_MOVE
                                    }).value

                                    // The picked tool button is the disabled one. An enabled brush
                                    // button therefore means the pen is picked and sends the Pen
                                    // ordinal, while a picked brush sends Brush.
                                    fdp.penType = if (toolBrush.isEnabled) PenType.Pen.ordinal else PenType.Brush.ordinal

                                    fdp.noteID = pageZone!!.page!!.note.id
                                    fdp.pageID = pageZone!!.page!!.page.pageID
                                })

                                // A finished finger stroke is recorded as an addition (isRemove
                                // false), so undo removes it. The stroke is saved, and reaches the
                                // page, after the finger lifts: the entry is taken once the page
                                // holds the first stroke, not already taken by an earlier finger
                                // stroke, newer than the one before the finger went down.
                                if (it.isDown) {
                                    fingerDrawing = true
                                    // Remembers the stroke the view model last emitted, so that
                                    // value, which LiveData hands back at once to a new observer,
                                    // is not mistaken for the new stroke.
                                    strokeBeforeFinger = mViewModel.onStroke.value
                                }
                                if (it.isUp && fingerDrawing) {
                                    fingerDrawing = false
                                    val before = strokeBeforeFinger
                                    // Waits for the first emitted stroke that is neither the
                                    // remembered one nor one already claimed, and that pageZone
                                    // already lists by id. If the page has not yet loaded it, the
                                    // lookup returns null and the observer keeps waiting.
                                    // Otherwise the observer removes itself, so each lift of the
                                    // finger yields at most one undo entry.
                                    mViewModel.onStroke.observe(viewLifecycleOwner, object : Observer<Stroke> {
                                        override fun onChanged(value: Stroke) {
                                            val fs = pageZone?.strokes?.lastOrNull { s -> value !== before && value !== claimedFingerStroke && s.stroke.id == value.id } ?: return
                                            // Two quick strokes can leave two observers waiting at
                                            // once. Claiming the stroke stops the second observer
                                            // from recording the same stroke again.
                                            claimedFingerStroke = value
                                            mViewModel.onStroke.removeObserver(this)
                                            addUndo(UndoRedoStroke(fs, false))
                                        }
                                    })
                                }
                            }
                        }
            }
        } else {
            null
        }
    }
    /**
     * Built only when both zoom and page zone exist. Its callback turns the finished drag
     * rectangle into a selection of strokes on the current layer.
     */
    private val selectionView by lazy {
        if (nDrawZoom != null && pageZone != null) {
            EditView(requireContext(), nDrawZoom!!).also {

                it.onDrawCallback = r@{ rectF: RectF ->

                    var retRect: RectF = rectF

                    doIfValid(nDrawZoom) {
                        doIfValid(pageZone) {

                            val selectRect = RectF(rectF)

                            // map the selection rectangle from screen to page coordinates
                            val currentMatrix: Matrix = nDrawZoom!!.currentMatrix
                            // Inverts a scale-and-translate matrix using MSCALE_X for both axes.
                            // For example, with scale 2 and MTRANS_X -100, transX is 50, so a
                            // screen left edge of 40 maps to 40/2 + 50 = 70, and 70*2 - 100 gives
                            // back 40.
                            val matrixValues = FloatArray(9)
                            currentMatrix.getValues(matrixValues)
                            val scale = matrixValues[Matrix.MSCALE_X]
                            val transX: Float = (-matrixValues[Matrix.MTRANS_X]) / scale
                            val transY: Float = (-matrixValues[Matrix.MTRANS_Y]) / scale
                            selectRect.left = selectRect.left / scale + transX
                            selectRect.top = selectRect.top / scale + transY
                            selectRect.right = selectRect.right / scale + transX
                            selectRect.bottom = selectRect.bottom / scale + transY

                            // The rectangle is compared with getDotX/getFingerDotX values, the
                            // same unzoomed space SelectedPathDraw draws through the zoom matrix.
                            // The layer filter keeps every stroke for ALL, only strokes with
                            // filtered pen points for PEN, only strokes with finger points for
                            // MARKUP, and none for any other value.
                            val selectedStrokes = pageZone!!.strokes
                                .filter {
                                    when (pageZone!!.currentLayer) {
                                        SmartDrawViewType.ALL -> true
                                        SmartDrawViewType.PEN -> !it.getPenPointsFiltered().isNullOrEmpty()
                                        SmartDrawViewType.MARKUP -> !it.fingerPoints.isNullOrEmpty()
                                        else -> false
                                    }
                                }
                                .filter { stroke ->
                                    stroke.getPenPointsFiltered().any {
                                        selectRect.contains(pageZone!!.getDotX(it), pageZone!!.getDotY(it))
                                    } || stroke.fingerPoints.any {
                                        selectRect.contains(pageZone!!.getFingerDotX(it.pageX), pageZone!!.getFingerDotY(it.pageY))
                                    }
                                }
                            if (selectedStrokes.isNotEmpty()) {
                                AnalyticsHelper.onEditSelectEvent()
                            }
                            // Always called, even with an empty result, so a drag over empty space
                            // clears the previous selection and its outline.
                            setSelectedStrokes(selectedStrokes)
                        }
                    }
                    // The rectangle comes back unchanged. Selection works only through the side
                    // effects above.
                    retRect
                }
            }
        } else {
            null
        }
    }
    /**
     * Picking a layer in the menu stores it both as the toolbar button's tag and as
     * pageZone.currentLayer. The selection filter reads currentLayer, and the tag gives the menu
     * its current value.
     */
    private val pageLayerPop by lazy {
        try {
            PageLayerPopupMenu(requireContext()) { tag -> setPageType(tag) }
        } catch (ex: Throwable) {
            null
        }
    }
    private val selectedPathDrawView by lazy {
        if (nDrawZoom != null) {
            SelectedPathDraw(requireContext(), nDrawZoom!!)
        } else {
            null
        }
    }

    /**
     * Inflated against this fragment's root FrameLayout for layout params, but not attached to it.
     * onViewCreated hands it to smartNoteTools to show.
     */
    private val bottomView by lazy {
        LayoutInflater.from(requireContext()).inflate(
            R.layout.page_edit_widget_bottom_view, this.view as FrameLayout, false
        )
    }
    private val pageeditwidget_colors by lazy {
        bottomView.findViewById<MaterialCardView>(R.id.pageeditwidget_colors)
    }
    private val toolPen by lazy {
        pageeditwidget_colors.findViewById<ImageView>(R.id.toolPen)
    }

    private val toolBrush by lazy {
        pageeditwidget_colors.findViewById<ImageView>(R.id.toolBrush)
    }
    private val pageeditwidget_color_picker by lazy {
        pageeditwidget_colors.findViewById<ImageView>(R.id.pageeditwidget_color_picker)
    }
    private val textIntro by lazy {
        bottomView.findViewById<MaterialTextView>(R.id.textIntro)
    }
    private val toolPageLayer by lazy {
        this.activity?.findViewById<View>(R.id.toolbar_tools_page_layers)
    }

    /**
     * All five overloads follow one pattern. They run the action only when the value exists (for
     * the page zone, when it also has a page), and otherwise leave the screen through the
     * activity's back action instead of failing.
     */
    private fun doIfValid(value: NDrawerPageZone?, action: () -> Unit) {
        if (value?.page != null) {
            action()
        } else {
            activity?.onBackPressed()
        }
    }

    private fun doIfValid(value: NDrawZoom?, action: () -> Unit) {
        if (value != null) {
            action()
        } else {
            activity?.onBackPressed()
        }
    }

    private fun doIfValid(value: FingerDrawView?, action: () -> Unit) {
        if (value != null) {
            action()
        } else {
            activity?.onBackPressed()
        }
    }

    private fun doIfValid(value: SelectedPathDraw?, action: () -> Unit) {
        if (value != null) {
            action()
        } else {
            activity?.onBackPressed()
        }
    }

    private fun doIfValid(value: EditView?, action: () -> Unit) {
        if (value != null) {
            action()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * The selection shared by remove, colour and thickness changes. It is null or empty when
     * nothing is selected.
     */
    private var selectedStrokes: List<StokeFull>? = null
    /**
     * Shows the remove and colour buttons only when at least one stroke is selected. It then gives
     * SelectedPathDraw one point list per stroke, so null or empty input clears the outline with
     * an empty list.
     */
    private fun setSelectedStrokes(value: List<StokeFull>?) {
        if (value.isNullOrEmpty()) {
            smartNoteTools?.displayRemove(false)
            smartNoteTools?.displayColor(false)
        } else {
            smartNoteTools?.displayRemove(true)
            smartNoteTools?.displayColor(true)
        }
        selectedStrokes = value
        val finalSelPoints: MutableList<List<SelectedPoint>> = mutableListOf()

        selectedStrokes?.forEach {
            val selPoints: MutableList<SelectedPoint> = mutableListOf()
            doIfValid(pageZone) {
                addSelectedPoints(selPoints, it)
            }
            finalSelPoints.add(selPoints)
        }
        doIfValid(selectedPathDrawView) {
            selectedPathDrawView!!.points = finalSelPoints
        }
    }

    /**
     * Pen points come first, then finger points, each mapped to the unzoomed page-view space that
     * SelectedPathDraw's canvas matrix expects.
     */
    private fun addSelectedPoints(selPoints: MutableList<SelectedPoint>, it: StokeFull) {
        selPoints.addAll(it.getPenPointsFiltered().map {
            val sx = pageZone!!.getDotX(it)
            val sy = pageZone!!.getDotY(it)
            SelectedPoint(
                sx, sy
            )
        })
        selPoints.addAll(it.fingerPoints.map {
            val sx = pageZone!!.getFingerDotX(it.pageX)
            val sy = pageZone!!.getFingerDotY(it.pageY)
            SelectedPoint(
                sx, sy
            )
        })
    }

    private fun setPageType(tag: SmartDrawViewType) {
        toolPageLayer?.tag = tag
        pageZone?.currentLayer = tag
    }

    /**
     * Leaving this mode takes no special steps here.
     */
    @SuppressLint("ClickableViewAccessibility")
    override suspend fun onBackPressed() {

    }

    /**
     * The isRemove flag says the entry's strokes currently stand removed. Undoing a finger stroke
     * entry (false) removes the stroke and pushes a redo with true. Redoing that entry saves the
     * stroke again and pushes false back onto undo. Stroke entries move to the other list at once,
     * while the page reloads only when the write reports back.
     */
    override fun doUndo(last: UndoRedoOptions) {
        doIfValid(pageZone) {
            if (last is UndoRedoStroke) {
                Timber.e("doUndo ${last.isRemove}  ${last}")
                if (last.isRemove) {
                    mViewModel.saveStroke(last.stroke).observe(this.viewLifecycleOwner) {
                        pageZone?.reloadPage()
                    }
                    addRedo(last.copy(isRemove = false))
                } else {
                    mViewModel.removeStroke(last.stroke).observe(this.viewLifecycleOwner) {
                        pageZone?.reloadPage()
                    }
                    addRedo(last.copy(isRemove = true))
                }
            } else if (last is UndoRedoStrokes) {
                if (last.isRemove) {
                    // A doRemove entry arrives with true, so undo saves the whole list back at
                    // once and its redo removes the list again.
                    mViewModel.saveStroke(last.strokes).observe(this.viewLifecycleOwner) {
                        pageZone?.reloadPage()
                    }
                    addRedo(last.copy(isRemove = false))
                } else {
                    mViewModel.removeStrokes(last.strokes).observe(this.viewLifecycleOwner) {
                        pageZone?.reloadPage()
                    }
                    addRedo(last.copy(isRemove = true))
                }
            } else if (last is StrokesUpdated) {
                // Here the opposite entry is pushed only after the write reports back. Until then
                // a second undo cannot pick up this entry's redo.
                viewModel.updateStrokes(last.stokes.map { it.stroke }).observe(this.viewLifecycleOwner) {
                    pageZone?.reloadPage()
                    // The snapshot was just written; redo writes the changed strokes again, each
                    // with its own colour and thickness.
                    addRedo(StrokesUpdated(last.otherStokes, last.stokes))
                }
            }
        }
        Timber.e("doUndo ${redoList.size} ${undoList.size}")
    }

    /**
     * Works like doUndo with the lists swapped. An entry with isRemove true is saved and goes back
     * to undo as false, and one with false is removed and goes back as true.
     */
    override fun doRedo(last: UndoRedoOptions) {
        doIfValid(pageZone) {
            if (last is UndoRedoStroke) {
                Timber.e("doRedo ${last.isRemove}  ${last}")
                if (last.isRemove) {
                    mViewModel.saveStroke(last.stroke).observe(this.viewLifecycleOwner) {
                        pageZone?.reloadPage()
                    }
                    addUndo(last.copy(isRemove = false))
                } else {
                    mViewModel.removeStroke(last.stroke).observe(this.viewLifecycleOwner) {
                        pageZone?.reloadPage()
                    }
                    addUndo(last.copy(isRemove = true))
                }
            } else if (last is UndoRedoStrokes) {
                if (last.isRemove) {
                    mViewModel.saveStroke(last.strokes).observe(this.viewLifecycleOwner) {
                        pageZone?.reloadPage()
                    }
                    addUndo(last.copy(isRemove = false))
                } else {
                    mViewModel.removeStrokes(last.strokes).observe(this.viewLifecycleOwner) {
                        pageZone?.reloadPage()
                    }
                    addUndo(last.copy(isRemove = true))
                }
            } else if (last is StrokesUpdated) {
                viewModel.updateStrokes(last.stokes.map { it.stroke }).observe(this.viewLifecycleOwner) {
                    pageZone?.reloadPage()
                    // Mirror of doUndo, with the entry going back onto the undo list.
                    addUndo(StrokesUpdated(last.otherStokes, last.stokes))
                }
            }
        }
        Timber.e("doRedo ${redoList.size} ${undoList.size}")
    }

    /**
     * The undo entry is created only after the removal reports back, with isRemove true so that
     * undo saves the strokes again. The selection is then cleared, which also hides the remove and
     * colour buttons.
     */
    override fun doRemove() {
        if (selectedStrokes != null) {
            mViewModel.removeStrokes(selectedStrokes!!).observe(viewLifecycleOwner) {
                doIfValid(pageZone) {
                    pageZone?.reloadPage()
                    // Checked again because the selection may have been cleared, for instance by
                    // switching to markup mode, while the removal was running.
                    if (selectedStrokes != null) {
                        addUndo(UndoRedoStrokes(selectedStrokes!!, true))
                    }
                    setSelectedStrokes(null)
                }
            }
        }
    }

    /**
     * The root is clickable with an empty listener, so taps on empty areas stop here and do not
     * reach views underneath. Children are stacked from the outline up to the selection view, and
     * the last one added is drawn on top and receives touches first.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = FrameLayout(requireContext()).also {
            it.performClick()
            it.isClickable = true
            it.setOnClickListener { }
        }

        // Null only when build() gave no zoom. In that case the screen is left and an empty root
        // is returned.
        if (selectedPathDrawView == null) {
            activity?.onBackPressed()
        } else {
            (selectedPathDrawView?.parent as? ViewGroup)?.removeView(selectedPathDrawView)
            v.addView(selectedPathDrawView)

            val fingerDrawViewFl = FrameLayout(requireContext()).also {
                it.addView(fingerDrawView)
            }

            // Sizes and offsets the finger layer to the page background, so finger input is taken
            // only over the page. FingerDrawView adds this offset back when it converts touches.
            doIfValid(pageZone) {
                val sisParams = FrameLayout.LayoutParams(
                    pageZone!!.backgroundWidth, pageZone!!.backgroundHeight
                )
                sisParams.setMargins(
                    pageZone!!.backgroundOffsetX.toInt(),
                    pageZone!!.backgroundOffsetY.toInt(),
                    0,
                    0
                )
                fingerDrawViewFl.layoutParams = sisParams
            }

            v.addView(fingerDrawViewFl)
            v.addView(selectionView)
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        smartNoteTools?.setExFrameView(bottomView)

        // The isEnabled flag doubles as the picked state. The picked button is disabled and raised
        // by 16dp, and the other is enabled and lowered if it had been raised. onPoint reads this
        // state to choose the pen type.
        toolPen.setOnClickListener {
            if (it.isEnabled) {
                toolPen.animate().yBy(-getDp(16f)).start()
            }
            if (!toolBrush.isEnabled) {
                toolBrush.animate().yBy(getDp(16f)).start()
            }
            it.isEnabled = false
            toolBrush.isEnabled = true
        }
        toolBrush.setOnClickListener {
            toolBrush.animate().yBy(-getDp(16f)).start()
            if (!toolPen.isEnabled) {
                toolPen.animate().yBy(getDp(16f)).start()
            }
            it.isEnabled = false
            toolPen.isEnabled = true
        }
        pageeditwidget_color_picker.setOnClickListener {
            smartNoteTools?.openColorPicker()
        }

        // Each emission of the note's stored colour and size is sent to onColor and onThickness.
        // With strokes selected, this also recolours or resizes them when their values differ.
        doIfValid(pageZone) {
            mViewModel.getPenColor(this.pageZone!!.page!!.note.id).observe(viewLifecycleOwner) {
                pageeditwidget_color_picker.imageTintList = ColorStateList.valueOf(it)
                onColor(it)
            }

            mViewModel.getPenSize(this.pageZone!!.page!!.note.id).observe(viewLifecycleOwner) {
                onThickness(it)
            }
        }

        // Posted so the click runs once the bottom view has been laid out, making pen the tool
        // picked at start.
        bottomView.post {
            toolPen.callOnClick()
        }
        // Starts in markup mode, which matches the markup button checked in onStart.
        onContentOne()

        // ALL is the starting layer shown in the menu. pageZone.currentLayer is set only when a
        // layer is picked.
        toolPageLayer?.tag = SmartDrawViewType.ALL
        toolPageLayer?.setOnClickListener {
            pageLayerPop?.showAsDropDown(
                it, toolPageLayer?.tag as? SmartDrawViewType
            )
        }
    }

    override fun onThickness(thickness: Int) {
        super.onThickness(thickness)
        // The note's values are sent again whenever its row is written (a colour picked sends the
        // unchanged thickness too): a value that changes no selected stroke records no undo entry.
        if (!selectedStrokes.isNullOrEmpty() && selectedStrokes!!.any { it.stroke.thinkess != thickness }) {
            // The snapshot keeps the Stroke objects the selection held. Each selected entry then
            // gets a fresh Stroke copy, so the thickness written below lands on the new objects
            // and not on those the snapshot was taken with. For example, selected thicknesses 3
            // and 3 with 5 picked record an entry, while 3 sent again records none.
            val undoStrokeCopy = selectedStrokes!!.map { full ->
                full.copy().also {
                    full.stroke = full.stroke.copy()
                }
            }.toMutableList()

            selectedStrokes!!.forEach {
                it.stroke.thinkess = thickness
            }

            // Copies taken after the edit become the redo side of the entry.
            val changedStrokes = selectedStrokes!!.map { it.copy() }
            viewModel.updateStrokes(selectedStrokes!!.map { it.stroke }).observe(viewLifecycleOwner) {
                pageZone?.reloadPage()
                // The entry holds the pre-change snapshot and the changed strokes. Undo writes
                // the snapshot back, and redo the changed strokes.
                addUndo(StrokesUpdated(undoStrokeCopy.toList(), changedStrokes))
            }
        }
    }

    override fun onColor(color: Int) {
        super.onColor(color)
        // Same steps as onThickness, for colour. The note's colour, which also arrives on start,
        // only recolours a selection whose strokes differ from it.
        if (!selectedStrokes.isNullOrEmpty() && selectedStrokes!!.any { it.stroke.color != color }) {
            val undoStrokeCopy = selectedStrokes!!.map { full ->
                full.copy().also {
                    full.stroke = full.stroke.copy()
                }
            }.toMutableList()

            selectedStrokes!!.forEach {
                it.stroke.color = color
            }

            val changedStrokes = selectedStrokes!!.map { it.copy() }
            viewModel.updateStrokes(selectedStrokes!!.map { it.stroke }).observe(viewLifecycleOwner) {
                pageZone?.reloadPage()
                addUndo(StrokesUpdated(undoStrokeCopy.toList(), changedStrokes))
            }
        }
    }

    /**
     * Markup mode shows the finger layer and the pen, brush and colour tools, and hides the
     * selection layer and outline. It clears the selection, which hides the remove and colour
     * buttons.
     */
    override fun onContentOne() {
        super.onContentOne()
        smartNoteTools?.displayContentGroup(true)
        smartNoteTools?.displayRemove(false)
        smartNoteTools?.displayColor(false)
        selectionView?.setVisibleOrGone(false)
        fingerDrawView?.setVisibleOrGone(true)
        selectedPathDrawView?.setVisibleOrGone(false)
        setSelectedStrokes(null)
        pageeditwidget_colors.setVisibleOrGone(true)
        textIntro.setVisibleOrGone(false)
    }

    /**
     * Edit mode shows the selection layer, the outline and the intro text, and hides the finger
     * layer and tools. An existing selection is kept.
     */
    override fun onContentTwo() {
        super.onContentTwo()
        smartNoteTools?.displayContentGroup(false)
        selectionView?.setVisibleOrGone(true)
        fingerDrawView?.setVisibleOrGone(false)
        selectedPathDrawView?.setVisibleOrGone(true)
        pageeditwidget_colors.setVisibleOrGone(false)
        textIntro.setVisibleOrGone(true)
    }

    override fun onResume() {
        super.onResume()
        Log.e("onResume", "onResume() called")
    }

    /**
     * Undo and redo start disabled, and the markup button is checked to match the mode
     * onViewCreated starts in.
     */
    override fun onStart() {
        super.onStart()

        smartNoteTools?.apply {
            showEditToolbar()
            hideDrawingToolbar()
            enableRedo(false)
            enableUndo(false)
            displayContentGroup(true)
            displayPageGroup(true)
            displayLang(false)
            displayColor(false)
            displayRemove(false)

            pageEditModeMarkup().icon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_mode_edit_accent_24dp)
            pageEditModeEdit().icon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_border_outer_accent_24dp)
            pageEditGroupMode().check(R.id.pageEditModeMarkup)
        }
    }

    /**
     * Turns single-finger touches into FingerPoints in unzoomed page-view space and passes every
     * other event to the zoom handler.
     */
    private class FingerDrawView(
        context: Context?,
        private val nDrawZoom: NDrawZoom,
        private val nCalc: NDrawerCalc
    ) : View(context) {
        var isDown = false
        var onPoint: ((FingerPoint) -> Unit)? = null

        var isFirstNewPoint = true

        init {
            performClick()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val matrix = nDrawZoom.currentMatrix
            val matrixValues = FloatArray(9)
            matrix.getValues(matrixValues)
            val scale = matrixValues[Matrix.MSCALE_X]
            val transX: Float = (-matrixValues[Matrix.MTRANS_X]) / scale
            val transY: Float = (-matrixValues[Matrix.MTRANS_Y]) / scale
            // Same inversion as the selection callback, plus the layer's background offset divided
            // by scale. The view sits at that offset in its parent, so event.x measures from the
            // offset and not from the parent's origin.
            val x = (event.x / scale) + transX + nCalc.backgroundOffsetX / scale
            val y = (event.y / scale) + transY + nCalc.backgroundOffsetY / scale

            // Everything except a single-finger move goes to zoom handling. A value above
            // ACTION_UP, such as a multi-finger move, a cancel or a pointer going down or up, ends
            // the stroke with no up point.
            if ((event.action != MotionEvent.ACTION_MOVE) || event.pointerCount > 1) {
                nDrawZoom.onTouchZoomCall(event)
                if (event.action > MotionEvent.ACTION_UP) {
                    isDown = false
                }
            }

            if (event.pointerCount == 1) {
                // Going down sends no point. It only arms isDown, and the first move is then
                // reported as the stroke's start.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isDown = true
                        isFirstNewPoint = true
                    }
                }
                if (isDown) {
                    when (event.action) {
                        MotionEvent.ACTION_MOVE -> {
                            onPoint?.invoke(
                                FingerPoint(
                                    x, y, isFirstNewPoint
                                )
                            )
                            isFirstNewPoint = false
                        }
                        MotionEvent.ACTION_UP -> {
                            onPoint?.invoke(
                                FingerPoint(
                                    x, y, isDown = false, isUp = true
                                )
                            )
                        }
                    }
                }
            }
            // Cleared after any up, including one that came while the stroke had already ended.
            if (event.action == MotionEvent.ACTION_UP) {
                isDown = false
            }
            return true
        }
    }

    /**
     * isDown marks the first point of a stroke and isUp the point where the finger lifted. A point
     * with neither flag is a move.
     */
    data class FingerPoint(
        val x: Float,
        val y: Float,
        val isDown: Boolean,
        val isUp: Boolean = false
    )

    /**
     * Outlines the selected strokes in page-view coordinates. The canvas is given the zoom matrix,
     * so the outline follows pan and zoom, and its 14-pixel width scales with it.
     */
    private class SelectedPathDraw(
        context: Context,
        private val nDrawZoom: NDrawZoom
    ) : View(context) {
        /**
         * Setting the points redraws the view. Null draws nothing, and an empty list draws an
         * empty path.
         */
        var points: List<List<SelectedPoint>>? = null
            set(value) {
                field = value
                postInvalidate()
            }
        private val path = Path()
        private val paint = Paint().also {
            it.style = Paint.Style.STROKE
            it.isAntiAlias = true
            it.strokeJoin = Paint.Join.ROUND
            it.strokeCap = Paint.Cap.ROUND
            it.isDither = true
            it.color = context.getColor(R.color.colorAccent_80)
            it.strokeWidth = 14f
        }

        @SuppressLint("DrawAllocation")
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.setMatrix(nDrawZoom.currentMatrix)

            points?.let { lines ->
                path.reset()
                // Each inner list starts a new subpath with moveTo, so separate strokes are not
                // joined. A list with one point only moves to it and draws nothing.
                lines.forEach {
                    var lastPoint: SelectedPoint? = null

                    it.forEach {
                        if (lastPoint == null) {
                            path.moveTo(it.x, it.y)
                        } else {
                            path.lineTo(it.x, it.y)
                        }
                        lastPoint = it
                    }
                }
                canvas.drawPath(path, paint)
            }
        }
    }

    data class SelectedPoint(
        val x: Float,
        val y: Float
    )

    /**
     * Draws the dragged rectangle as a translucent fill. The start is kept from the down event,
     * each move replaces the rectangle and redraws, and the callback receives the rectangle when
     * the finger lifts.
     */
    private class SelectionView(
        context: Context
    ) : View(context) {
        var onDrawCallback: ((RectF) -> RectF)? = null
        private var startX = 0f
        private var startY = 0f
        private val penPaint = Paint().also {
            it.isAntiAlias = true
            it.isDither = true
            it.color = context.getColor(R.color.colorAccent)
            it.style = Paint.Style.STROKE
            it.strokeJoin = Paint.Join.ROUND
            it.strokeCap = Paint.Cap.ROUND
            it.strokeWidth = 4f
        }
        private val fillPaint = Paint(penPaint).also {
            it.style = Paint.Style.FILL
            it.strokeWidth = 0f
            // An alpha of 64 out of 255 leaves the accent colour about a quarter opaque.
            it.color = ColorUtils.setAlphaComponent(it.color, 64)
        }

        private var rect = RectF()
            set(value) {
                field = value
                postInvalidate()
            }

        @SuppressLint("DrawAllocation")
        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(
                rect,
                fillPaint
            )
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    onDrawCallback?.invoke(rect)
                }
                MotionEvent.ACTION_MOVE -> {
                    rect = RectF(startX, startY, event.x, event.y)
                }
            }
            return true
        }
    }
}
