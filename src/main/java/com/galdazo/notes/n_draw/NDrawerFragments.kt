/*
 * Shows one notebook page in a drawing frame and keeps it in step with live pen and finger input
 * from the activity-scoped view model. reloadPage collects the page as a flow; pageObs stores it,
 * builds the widgets, refills the local stroke list, redraws it, and subscribes to stroke and
 * point updates, which onPause unsubscribes. Each live point is appended to its stroke in strokes
 * and drawn incrementally, except while an offline data transfer is active, when points are
 * dropped and the page is reloaded once the transfer ends. Transcription and edit widgets open as
 * child fragments, and the back handler closes them.
 */
package com.galdazo.notes.n_draw

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.n_draw.widget.NEditWidget
import com.galdazo.notes.n_draw.widget.NTranscriptionsCalendarWidget
import com.galdazo.notes.n_draw.widget.NTranscriptionsTextWidget
import com.galdazo.notes.n_draw.widget.NTranscriptionsWidget
import com.galdazo.notes.service.DownloadOfflineDataService
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import com.galdazo.notes.ui.note.SmartNoteTools
import com.galdazo.notes.ui.note.SmartWidget
import com.galdazo.notes.ui.note.edit.PenType
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.isCalendar
import com.galdazo.notes.util.setVisibleOrGone
import com.jalrovia.drawer.NDrawFrame
import com.jalrovia.drawer.model.NStroke
import com.jalrovia.drawer.model.Point
import kr.neolab.sdk.ink.structure.DotType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class NDrawerFragments : NDrawZoomFragment(), NDrawerPageZone {
    private var transcriptionWidget: NTranscriptionsWidget? = null
    private var editWidget: NEditWidget? = null
    /**
     * Setting null posts the toolbar swap to the main looper, so it runs after the current work
     * finishes, including when backPressed clears it on the main dispatcher; the activity is cast
     * directly to SmartNoteTools.
     */
    internal var currentWidget: SmartWidget? = null
        set(value) {
            field = value

            if (null == value) {
                val h = Handler(Looper.getMainLooper())

                h.post {
                    val ss = this@NDrawerFragments.activity as SmartNoteTools
                    ss.hideEditToolbar()
                    ss.showDrawingToolbar()
                }
            }
        }
    private val mViewModel by activityViewModel<NDrawerViewModel>()

    /**
     * Written by the transfer observer and read by each input observer before anything is drawn.
     */
    private val isRenderBlockedDueToOfflineTransfer = AtomicBoolean(false)

    override var backgroundWidth: Int = 0
    override var backgroundHeight: Int = 0
    override var backgroundOffsetX: Float = 0.toFloat()
    override var backgroundOffsetY: Float = 0.toFloat()

    /**
     * Falls back to 0 when the argument is absent.
     */
    private val pageID: Int by lazy {
        arguments?.getInt("page_ID") ?: 0
    }
    /**
     * Created on first access, which needs an attached context; the same frame serves every redraw
     * and incremental point.
     */
    private val nDrawFrame by lazy {
        NDrawFrame(requireContext(), this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Disables pager swiping while the page is being zoomed
            this@NDrawerFragments.onScaling = { isZooming ->
                (activity as? SmartNoteTools)?.setPagerScrollEnable(
                    !isZooming
                )
            }
        }
    }

    private val pb by lazy {
        ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Only pages with noteType above 700 are handled; for others nothing here runs. The order
     * matters: strokes are cleared and refilled before applyStrokes redraws them, and the live
     * observers are attached last so incoming points can find their strokes. Registering the same
     * observers on each emission is harmless because LiveData ignores an observer already attached
     * to the same owner.
     */
    private val pageObs: suspend (PageFull?) -> Unit = { it ->
        if (it != null && it.page.noteType > 700) {
            page = it

            initTranscriptionsWidget()
            initEditWidget()

            Timber.d("pageObs=${page}")

            pb.setVisibleOrGone(true)

            strokes.clear()

            cals(it.page.noteType, it.page.pageID)
            nDrawFrame.updateBackground(isBgEnable)
            strokes.addAll(it.stokes)
            applyStrokes()

            mViewModel.onStroke.observe(viewLifecycleOwner, strokeObs)
            mViewModel.onPenPoint.observe(viewLifecycleOwner, penPointObs)
            mViewModel.onFingerPoint.observe(viewLifecycleOwner, fingerPointObs)
            DownloadOfflineDataService.isActive.observe(
                viewLifecycleOwner,
                onTransferOfflineDataActive
            )

            pb.setVisibleOrGone(false)
            // Null ids or note types are logged as empty strings.
            AnalyticsHelper.logPageOpenEvent(
                page?.page?.id?.toString().orEmpty(),
                page?.note?.noteType?.toString().orEmpty(),
            )
        }
    }

    override var paperOffsetX: Float = 0.toFloat()
    override var paperOffsetY: Float = 0.toFloat()
    override var paperWidth: Float = 0.toFloat()
    override var paperHeight: Float = 0.toFloat()
    override var paperMarginLeft: Float = 0.toFloat()
    override var paperMarginTop: Float = 0.toFloat()
    override var paperScaleX: Float = 0.toFloat()
    override var paperScaleY: Float = 0.toFloat()

    override var pageBitmap: Bitmap? = null

    override fun realHeight(): Int = nDrawFrame.measuredHeight

    override fun realWidth(): Int = nDrawFrame.measuredWidth

    override fun nDrawFrame(): NDrawFrame = nDrawFrame

    override fun pb(): ProgressBar = pb

    override var page: PageFull? = null

    /**
     * Every change redraws the whole page through applyStrokes.
     */
    override var currentLayer: SmartDrawViewType = SmartDrawViewType.ALL
        set(it) {
            field = it
            applyStrokes()
        }

    /**
     * Forwarding to the frame also creates it lazily if it was not yet built.
     */
    var isBgEnable: Boolean = true
        set(value) {
            field = value
            nDrawFrame.updateBackground(isBgEnable)
        }

    override val strokes: MutableList<StokeFull> = arrayListOf()

    private var pageJob: Job? = null

    /**
     * Does nothing without a view. The previous collection is cancelled so only one job feeds
     * pageObs, and collectLatest cancels a pageObs run still in progress when a newer page
     * arrives.
     */
    override fun reloadPage() {
        if (null != view) {
            pb.setVisibleOrGone(true)
            pageJob?.cancel()
            pageJob = lifecycleScope.launch {
                mViewModel.page(pageID).asFlow().collectLatest(pageObs)
            }
        }
    }

    override val mContext: Context
        get() = requireContext()

    /**
     * Reloading here re-attaches the observers that onPause removed. Resetting isOnSharing lets an
     * email symbol trigger mailing again after each resume.
     */
    override fun onResume() {
        super.onResume()

        reloadPage()

        mViewModel.openTranscription = { openTranscription() }
        mViewModel.openEdit = { openEdit() }
        mViewModel.onBackPressed = backPressed

        isOnSharing = false
    }

    override fun onPause() {
        super.onPause()

        mViewModel.onStroke.removeObserver(strokeObs)
        mViewModel.onPenPoint.removeObserver(penPointObs)
        mViewModel.onFingerPoint.removeObserver(fingerPointObs)

        DownloadOfflineDataService.isActive.removeObserver(onTransferOfflineDataActive)
    }

    /**
     * Once the transfer ends, the page is reloaded from storage, so strokes whose points were
     * skipped meanwhile show up.
     */
    private val onTransferOfflineDataActive: Observer<Boolean> =
        Observer { isDownloading ->
            isRenderBlockedDueToOfflineTransfer.set(isDownloading)
            if (isDownloading.not()) {
                reloadPage()
            }
        }

    /**
     * A pen-up point makes the frame reload after the point is drawn. While a transfer blocks
     * rendering, every incoming point tells the frame to skip its current stroke.
     */
    private val penPointObs: Observer<DrawPoint> = Observer {
        if (!isRenderBlockedDueToOfflineTransfer.get()) {
            onPenPoint(it)
            if (DotType.isPenActionUp(it.drawType)) {
                nDrawFrame.reload()
            }
        } else {
            nDrawFrame.skipCurrentStroke()
        }
    }

    private val fingerPointObs: Observer<FingerDrawPoint> = Observer {
        if (!isRenderBlockedDueToOfflineTransfer.get()) {
            onFingerPoint(it)
        }
    }

    private val strokeObs: Observer<Stroke> = Observer {
        if (!isRenderBlockedDueToOfflineTransfer.get()) {
            onStoke(it)
        }
    }

    /**
     * Rebuilds the frame from strokes. With layer PEN only strokes with filtered pen points
     * remain, with MARKUP only strokes with finger points, and any other layer draws nothing. A
     * stroke counts as a finger stroke only when it has finger points and no filtered pen points.
     * Pen points are added before finger points, and equal pen points collapse through toSet.
     */
    private fun applyStrokes() {
        nDrawFrame.clear()
        strokes
            .filter {
                when (currentLayer) {
                    SmartDrawViewType.ALL -> true
                    SmartDrawViewType.PEN -> it.getPenPointsFiltered().isNotEmpty()
                    SmartDrawViewType.MARKUP -> it.fingerPoints.isNotEmpty()
                    else -> false
                }
            }
            .map { strokeFull ->
                val stroke = strokeFull.stroke
                NStroke(
                    strokeFull.stroke.color,
                    isFingerStroke = (
                            strokeFull.getPenPointsFiltered().isEmpty()
                                    and strokeFull.fingerPoints.isNotEmpty()
                            )
                ).apply {
                    strokeFull
                        .getPenPointsFiltered()
                        .toSet()
                        .forEach {
                            points.add(
                                Point(
                                    getDotX(it),
                                    getDotY(it),
                                    penPointWidth(it, stroke),
                                    isMarker = false,
                                    timeMillis = it.date

                                )
                            )
                        }

                    strokeFull
                        .fingerPoints
                        .forEach {
                            // Finger width grows with thickness: for thinkess 10 the factor is 1 +
                            // 10 / 5 = 3, so the width is three times getPenThinkenss(10).
                            // onFingerPoint uses the same formula, so live and redrawn lines
                            // match.
                            points.add(
                                Point(
                                    getFingerDotX(it.pageX),
                                    getFingerDotY(it.pageY),
                                    width = getPenThinkenss(stroke.thinkess) * (1 + stroke.thinkess / 5f),
                                    timeMillis = it.date,
                                    isMarker = it.penType == PenType.Brush.ordinal
                                )
                            )
                        }
                }
            }
            .let {
                nDrawFrame.run(it)
            }
    }

    /**
     * Strokes for other pages are ignored. Forcing the ALL layer redraws through the setter before
     * the new, still empty stroke is added. The points that follow attach to it by stroke id and
     * extend the stroke the frame just started.
     */
    @Synchronized
    private fun onStoke(it: Stroke) {
        if (it.pageID != pageID) return

        if (currentLayer != SmartDrawViewType.ALL) {
            currentLayer = SmartDrawViewType.ALL
        }
        strokes.add(StokeFull(it, arrayListOf(), arrayListOf()))
        nDrawFrame.addStroke(it.color)
    }

    /**
     * Any drawing drops the cached page preview. A point is ignored when its stroke is not in
     * strokes, for example when it arrives before its onStoke call, and when a point with the same
     * id was already stored, so redelivered points are not drawn twice.
     */
    @Synchronized
    private fun onPenPoint(point: DrawPoint) {
        context?.let { ctx ->
            page?.page?.let {
                PagePreviewBuilderService.dropPagePreview(it.id, ctx)
            }
        }
        AnalyticsHelper.onEditDrawEvent()
        val pageStrokeMatch = strokes.firstOrNull { it.stroke.id == point.stokeID } ?: return
        if (pageStrokeMatch.penPoints.any { point.id == it.id }) return
        val stroke = pageStrokeMatch.stroke
        pageStrokeMatch.penPoints.add(point)

        nDrawFrame.addPoint(
            getDotX(point),
            getDotY(point),
            penPointWidth(point, stroke),
            point.date
        )

        onMail(point)
    }

    /**
     * Mirrors onPenPoint for finger input; the Brush pen type is drawn as a marker.
     */
    @Synchronized
    private fun onFingerPoint(point: FingerDrawPoint) {
        context?.let { ctx ->
            page?.page?.let {
                PagePreviewBuilderService.dropPagePreview(it.id, ctx)
            }
        }
        AnalyticsHelper.onEditDrawEvent()
        val pageStrokeMatch = strokes.firstOrNull { it.stroke.id == point.stokeID } ?: return
        if (pageStrokeMatch.fingerPoints.any { point.id == it.id }) return
        val stroke = pageStrokeMatch.stroke
        pageStrokeMatch.fingerPoints.add(point)

        nDrawFrame.addPoint(
            getFingerDotX(point.pageX),
            getFingerDotY(point.pageY),
            getPenThinkenss(stroke.thinkess) * (1 + stroke.thinkess / 5f),
            point.date,
            isMarker = point.penType == PenType.Brush.ordinal
        )

        onMail(point)
    }

    /**
     * Calendar pages get the calendar widget and others the text widget. Any failure, including a
     * missing note or page, is swallowed and leaves the previous value in place.
     */
    private fun initTranscriptionsWidget() {
        if (page == null) return

        try {
            transcriptionWidget =
                (if (isCalendar(page!!.note!!.noteType, page!!.page!!.pageID)) {
                    NTranscriptionsCalendarWidget.build(
                        activity as SmartNoteTools, this@NDrawerFragments
                    )
                } else {
                    NTranscriptionsTextWidget.build(
                        activity as SmartNoteTools, this@NDrawerFragments
                    )
                })

        } catch (ignore: Throwable) {
        }
    }

    /**
     * Makes onMail send at most once between resumes.
     */
    private var isOnSharing = false
    private fun initEditWidget() {
        if (page == null) return

        try {
            editWidget = (NEditWidget.build(
                activity as SmartNoteTools, this@NDrawerFragments, this@NDrawerFragments
            ))

        } catch (ignore: Throwable) {
        }
    }

    /**
     * A widget that failed to build earlier is retried here. The transcription widget replaces
     * whatever occupies the child container, and zoom is reset; openEdit does not reset zoom.
     */
    private fun openTranscription() {
        if (page != null) {
            currentWidget = transcriptionWidget ?: run {
                initTranscriptionsWidget()
                transcriptionWidget
            }

            childFragmentManager
                .beginTransaction()
                .replace(-1111, currentWidget!!)
                .commit()
            clearZoom()
        }
    }

    private fun openEdit() {
        if (page != null) {
            currentWidget = editWidget ?: run {
                initEditWidget()
                editWidget
            }

            childFragmentManager
                .beginTransaction()
                .replace(-1111, currentWidget!!)
                .commit()
        }
    }

    // Returns true when the back press was not consumed by an open widget
    private val backPressed: suspend () -> Boolean = {
        if (currentWidget == null) true
        else try {
            // The widget handles the back press first, and then the fragment closes it.
            currentWidget?.onBackPressed()
            try {
                // The transaction and the currentWidget setter both touch the UI, so they run on
                // the main dispatcher. The widget is removed before currentWidget is cleared
                // because the remove call needs the reference. Clearing it also triggers the
                // toolbar swap.
                withContext(Dispatchers.Main) {
                    try {
                        childFragmentManager
                            .beginTransaction()
                            .remove(currentWidget!!)
                            .commit()

                        currentLayer = SmartDrawViewType.ALL
                        currentWidget = null
                    } catch (ignore: Throwable) {
                    }
                }

                // False means the press was consumed because a widget was closed; failures outside
                // the inner block report true.
                false
            } catch (ignore: Throwable) {
                true
            }
        } catch (ignore: Throwable) {
            true
        }
    }

    // Mails the page once when a point lands inside one of the page's "email" symbols
    private fun onMail(point: com.galdazo.notes.database.Point) {
        val n = page?.note ?: return
        val p = page?.page ?: return

        metadataCtrl
            ?.findApplicableSymbols(n.noteType, p.pageID)
            ?.filter { it.param == "email" }
            ?.map {
                // Symbol rectangles are shifted by the note's left and top offsets before the hit
                // test. For example, a symbol with left 100 and offset 20 is tested from x = 80. A
                // missing offset counts as 0.
                RectF(
                    it.left,
                    it.top,
                    it.right,
                    it.bottom
                ).apply {
                    page?.note?.noteType?.let { pNoteType ->
                        offset(
                            -(metadataCtrl?.getNoteOffsetLeft(pNoteType) ?: 0f),
                            -(metadataCtrl?.getNoteOffsetTop(pNoteType) ?: 0f),
                        )
                    }
                }
            }
            ?.firstOrNull {
                it.contains(point.get_pageX(), point.get_pageY())
            }
            ?.let {
                // Only the first matching symbol counts, and only once until onResume resets the
                // flag.
                if (!isOnSharing) {
                    isOnSharing = true
                    mViewModel.mailToPage(pageID, requireContext())
                }
            }
    }
}
