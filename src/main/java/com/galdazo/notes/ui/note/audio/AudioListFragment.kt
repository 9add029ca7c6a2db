/*
 * Lists the audio recordings of one note page in a RecyclerView and sends every row action (expand
 * for playback or editing, delete, share, show related pages) through a single adapter callback.
 * The page id comes from the host activity's intent. The activity-scoped view model supplies both
 * the toolbar header and the recording list through LiveData. Expansion state lives in the
 * adapter's mExpandedType and mExpandedPosition, which several handlers set before calling
 * notifyItemChanged. At most one PopupWindow is tracked in popupWindow, and hidePopup lets a tap
 * that only closes a popup stop there instead of also running the row action.
 */
package com.galdazo.notes.ui.note.audio

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.R
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.databinding.FragmentAudioListBinding
import com.galdazo.notes.service.AudioRecordingService
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.note.SmartNoteActivity
import com.galdazo.notes.ui.note.audio.helper.SwipeHelper
import com.galdazo.notes.ui.note.audio.helper.UnderlayButton
import com.galdazo.notes.util.Share
import com.galdazo.notes.util.dimBehind
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.showAlertDialog
import java.util.Date
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AudioListFragment : BaseViewBindingFragment<FragmentAudioListBinding>() {

    private val viewModel: AudioListViewModel by activityViewModel()
    /**
     * Reads the "note_page_id" extra and falls back to 1 when the extra is absent. It is null only
     * when no activity is attached, and fetchData dereferences it with !!.
     */
    private val pageID: Int? by lazy { activity?.intent?.getIntExtra("note_page_id", 1) }
    private var currentPageFull: PageFull? = null
    private var popupWindow: PopupWindow? = null

    var toast: Toast? = null

    /**
     * Dispatches row events by ViewType. APPLY_EDIT only shows the progress bar, which the data
     * observer in fetchData hides again once a new list arrives. Every type not listed just closes
     * any open popup.
     */
    private val audioAdapter = AudioItemAdapter { type: ViewType, position: Int ->
        when (type) {
            ViewType.SHOW_POPUP_MORE         -> showPopupMore(position)
            ViewType.SHOW_POPUP_RELATED_PAGE -> showPopup(position)
            ViewType.DELETE                  -> confirmToDeleteAudio(position)
            ViewType.ITEM_CLICK              -> openItemAudio(position)
            ViewType.APPLY_EDIT              -> {
                binding.audioListProgress.visibility = View.VISIBLE
            }
            else                             -> hidePopup()
        }
    }

    /**
     * This is the confirmation path for the in-row delete event. Cancel does nothing here, unlike
     * the swipe Delete button, which rebinds the row on cancel.
     */
    private fun confirmToDeleteAudio(position: Int) {
        requireContext().showAlertDialog(
            title = getString(R.string.LS_Audio_Alert_Delete_title),
            message = getString(R.string.LS_Audio_Alert_Delete_message),
            ok = getString(android.R.string.ok) to { deleteAudio(position) },
            cancel = getString(R.string.LS_Alerts_Action_cancel) to {}
        )
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAudioListBinding {
        return FragmentAudioListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.audioCancel.setOnClickListener {
            activity?.finish()
        }

        // The header shows page.pageID from the loaded page, which need not equal the id used for
        // the lookup. Nothing is observed when pageID is null.
        pageID?.let {
            viewModel.getPageFull(it).observe(viewLifecycleOwner, Observer {
                currentPageFull = it
                binding.audioToolbarHeader.text = "Page ${it.page.pageID} recordings"
            })
        }
        // Every swiped row gets the same three buttons, added in the order Delete, Edit, Share.
        val swipeHelper = object : SwipeHelper(binding.audioList) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder,
                underlayButtons: MutableList<UnderlayButton>
            ) {
                underlayButtons.add(deleteButton())
                underlayButtons.add(editButton())
                underlayButtons.add(shareButton())
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHelper)

        binding.audioList.adapter = audioAdapter
        binding.audioList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // The empty text stays hidden and the progress bar shows until the first list arrives in
        // fetchData's observer.
        binding.audioListTextEmpty.visibility = View.GONE
        binding.audioListProgress.visibility = View.VISIBLE
        fetchData()

        // Finds the row whose pageAudio equals the edited one, saves the edit through the view
        // model, and refreshes only that row. If no row matches (index -1), the whole list is
        // redrawn instead.
        audioAdapter.onEditAudio = { pageAudio, position, duration ->

            val index = audioAdapter.getItems().indexOfFirst { it.pageAudio == pageAudio }

            viewModel.editAudio(pageAudio, position, duration)

            if (index > -1)
                audioAdapter.notifyItemChanged(index)
            else
                audioAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Set delete button on swipe.
     */
    private fun deleteButton(): UnderlayButton {
        return UnderlayButton(
            requireContext(),
            "Delete",
            R.drawable.ic_delete_audio,
            14f,
            R.color.text_orange,
            object : SwipeHelper.UnderlayButtonClickListener {
                override fun onClick(pos: Int) {
                    requireContext().showAlertDialog(
                        title = getString(R.string.LS_Audio_Alert_Delete_title),
                        message = getString(R.string.LS_Audio_Alert_Delete_message),
                        ok = getString(android.R.string.ok) to { deleteAudio(pos) },
                        cancel = getString(R.string.LS_Alerts_Action_cancel) to {
                            // Rebinds the row at pos so it is redrawn after the cancelled swipe.
                            audioAdapter.notifyItemChanged(pos)
                        }
                    )
                }
            }
        )
    }

    /**
     * Set edit button on swipe.
     */
    private fun editButton(): UnderlayButton {
        return UnderlayButton(requireContext(),
            "Edit",
            R.drawable.ic_edit_audio, 14f, R.color.colorAccent,
            object : SwipeHelper.UnderlayButtonClickListener {
                override fun onClick(pos: Int) {
                    audioAdapter.apply {
                        // Switches the swiped row into edit mode. The scroll is posted 100 ms
                        // later so it runs after the row has been rebound in its expanded form.
                        mExpandedType = ExpandedType.EDIT
                        mExpandedPosition = pos
                        notifyItemChanged(pos)
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.audioList.scrollToPosition(pos)
                        }, 100)
                    }
                }
            }
        )
    }

    /**
     * Set share button on swipe.
     */
    private fun shareButton(): UnderlayButton {
        return UnderlayButton(requireContext(),
            "Share",
            R.drawable.ic_share_audio, 14f, R.color.light_gray,
            object : SwipeHelper.UnderlayButtonClickListener {
                override fun onClick(pos: Int) {
                    shareAudioFile(pos)
                    // The row is rebound after the file is handed to Share.shareFile.
                    audioAdapter.notifyItemChanged(pos)
                }
            }
        )
    }

    private fun fetchData() {
        viewModel.apply {
            // pageId must be set before fetchData() is called on the view model. Each call also
            // adds another observer, and it is called once, from onViewCreated.
            pageId = pageID!!
            fetchData()
            data.observe(viewLifecycleOwner, Observer {
                audioAdapter.submitList(it)
                binding.audioListTextEmpty.visibility =
                    if (it.isEmpty()) View.VISIBLE else View.GONE
                binding.audioListProgress.visibility = View.GONE
            })
        }
    }

    /**
     * Click on audio item - open it in player mode
     */
    private fun openItemAudio(position: Int) {
        // If a popup was open, this tap only closes it.
        if (hidePopup()) return

        requireContext().let {
            // Any recording in progress is stopped through the service before the row expands into
            // its DETAIL player.
            AudioRecordingService.stopAudioRec(it)
        }

        audioAdapter.apply {
            mExpandedType = ExpandedType.DETAIL
            mExpandedPosition = position
            notifyItemChanged(position)
            Handler(Looper.getMainLooper()).postDelayed({
                binding.audioList.scrollToPosition(position)
            }, 100)
        }
    }

    /**
     * Returns true only when a popup was actually showing and has now been dismissed; the
     * reference is cleared either way that it was shown.
     */
    private fun hidePopup(): Boolean {
        return if (popupWindow?.isShowing == true) {
            popupWindow!!.dismiss()
            popupWindow = null
            true
        } else false
    }

    /**
     * Shows a popup with the pages related to the audio item.
     */
    private fun showPopup(position: Int) {
        val inflater = LayoutInflater.from(requireContext())
        val popupView = inflater.inflate(R.layout.popup_audio, null)
        val pageList = popupView?.findViewById<RecyclerView>(R.id.popup_audio_list)
        val audio = audioAdapter.getItems()[position]

        audioAdapter.apply {
            // Collapses the expanded row. The old expanded position and the tapped row are both
            // rebound, while mExpandedPosition keeps its value.
            mExpandedType = ExpandedType.NONE
            if (mExpandedPosition > -1) notifyItemChanged(mExpandedPosition)
            notifyItemChanged(position)
        }

        pageList?.adapter = when {
            // With more than three related pages, only the first three are listed, followed by a
            // footer that opens the full page list screen. For example, 5 pages give rows 0–2 plus
            // the footer. Click positions index the full relatedPagesAudio list, and they match
            // because the sublist starts at 0.
            audio.relatedPagesAudio.size > 3 -> {
                ConcatAdapter(AudioItemPopupAdapter(
                    audio.relatedPagesAudio.subList(0, 3),
                    { _, pos ->
                        moveToPage(audio.relatedPagesAudio[pos])
                    }
                ), FooterAdapter(
                    { _, _ ->
                        popupWindow?.dismiss()
                        showAudioPages(audio)
                    }
                ))
            }
            else                             -> AudioItemPopupAdapter(
                audio.relatedPagesAudio,
                { _, pos ->
                    moveToPage(audio.relatedPagesAudio[pos])
                }
            )
        }

        // Measures the list at an exact width of getDp(300) with unconstrained height to get its
        // natural height. The popup is then capped at getDp(360). For example, a measured height
        // of 500 with getDp(360) = 400 gives 400, while a measured height of 240 stays 240.
        pageList?.measure(
            View.MeasureSpec.makeMeasureSpec(getDp(300), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popupWindow = PopupWindow(
            popupView,
            getDp(300),
            min(pageList?.measuredHeight ?: 0, getDp(360))
        ).apply {
            val background = ColorDrawable()
            background.setColor(Color.BLACK)
            setBackgroundDrawable(background)
        }

        // The tapped row must currently be laid out, because the view holder lookup is cast with
        // no null check.
        val anchor = binding.audioList
            .findViewHolderForAdapterPosition(position) as AudioItemAdapter.AudioViewHolder
        popupWindow?.apply {
            isOutsideTouchable = true
            isFocusable = true
            showAsDropDown(
                anchor.pages
            )
            dimBehind()
        }
    }

    /**
     * Edit and Share in this menu act on the currently expanded row (mExpandedPosition), not on
     * the tapped position. Both are skipped when nothing is expanded (-1), although Share still
     * dismisses the popup.
     */
    private fun showPopupMore(position: Int) {
        if (hidePopup()) return

        val inflater = LayoutInflater.from(requireContext())
        val popupView = inflater.inflate(R.layout.popup_audio_more, binding.audioList, false)

        popupView.findViewById<View>(R.id.text_more_edit)?.setOnClickListener {
            if (audioAdapter.mExpandedPosition > -1) {
                val expandedPosition = audioAdapter.mExpandedPosition

                audioAdapter.apply {
                    // The row is rebound once before and once after the type change to EDIT. The
                    // scroll is delayed so it runs after the rebind.
                    notifyItemChanged(expandedPosition)
                    mExpandedType = ExpandedType.EDIT
                    notifyItemChanged(expandedPosition)
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.audioList.scrollToPosition(expandedPosition)
                    }, 100)
                }
                popupWindow?.dismiss()
            }
        }
        popupView.findViewById<View>(R.id.text_more_share)?.setOnClickListener {
            if (audioAdapter.mExpandedPosition > -1)
                shareAudioFile(audioAdapter.mExpandedPosition)
            popupWindow?.dismiss()
        }

        popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val anchor = binding.audioList
            .findViewHolderForAdapterPosition(position) as AudioItemAdapter.AudioViewHolder
        popupWindow?.apply {
            isOutsideTouchable = true
            isFocusable = true

            val location = IntArray(2)
            anchor.imageMore.getLocationOnScreen(location)
            val height = requireContext().resources.displayMetrics.heightPixels
            // Lifts the popup when the icon sits in the bottom getDp(360) of the screen. For
            // example, with a screen height of 2000, getDp(360) = 1080 and an icon at y = 1200,
            // 1200 > 920, so the popup opens getDp(-104) higher. It is shifted getDp(32) to the
            // right in all cases.
            val offsetY = if (location[1] > height - getDp(360)) {
                getDp(-104)
            } else 0

            showAsDropDown(
                anchor.imageMore,
                getDp(32),
                offsetY
            )
            dimBehind()
        }
    }

    /**
     * Click on audio related page - move to page.
     */
    private fun moveToPage(pageAudio: FullPageAudio) {

        // Finishes this activity and opens SmartNoteActivity with CLEAR_TOP, passing the related
        // entry's page id and note id. These are the same extra key this fragment reads pageID
        // from.
        requireActivity().finish()
        requireActivity().startActivity(
            Intent(requireActivity(), SmartNoteActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("note_page_id", pageAudio.page.page.id)
                .putExtra("note_id", pageAudio.page.note.id)
        )

    }

    private fun showAudioPages(pageAudio: FullPageAudio) {
        // The selected audio is stored in the activity-scoped view model before navigating, so the
        // page list destination can read it from there.
        viewModel.currentPageAudio = pageAudio
        findNavController().navigate(R.id.nav_audio_page)
    }

    private fun deleteAudio(position: Int) {
        audioAdapter.apply {
            // Collapses any expansion and points mExpandedPosition at the deleted row. The file is
            // deleted by its path, and the list itself is refreshed later through the data
            // observer.
            mExpandedType = ExpandedType.NONE
            mExpandedPosition = position
        }
        viewModel.deleteAudio(audioAdapter.getItems()[position].pageAudio.path)
        audioAdapter.notifyItemChanged(position)
    }

    /**
     * Share audio file to another app.
     */
    private fun shareAudioFile(position: Int) {

        val audio = audioAdapter.getItems()[position]

        // Builds "<recording label> <position>_<note name>_Page_<pageID>_<ddMMyyyy of start
        // time>.m4a". For example, position 2, note "Math" and page 5 give "<label>
        // 2_Math_Page_5_<date>.m4a".
        val fileName = "${getString(R.string.recording)} ${
            audio.pageAudio.position
        }_${
            audio.page.note.name
        }_Page_${
            audio.page.page.pageID
        }_${
            DateFormat.format("ddMMyyyy", Date(audio.pageAudio.startAudioTime))
        }.m4a"

        Share.shareFile(
            requireContext(),
            audio.pageAudio.path,
            fileName
        )
    }

    override fun onStop() {
        super.onStop()
        // Stop every visible player
        for (i in 0 until binding.audioList.childCount) {
            val viewHolder =
                binding.audioList.getChildViewHolder(binding.audioList.getChildAt(i)) as AudioItemAdapter.AudioViewHolder
            viewHolder.stop()
        }
    }

}
