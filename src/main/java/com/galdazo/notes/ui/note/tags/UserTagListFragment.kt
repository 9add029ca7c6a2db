package com.galdazo.notes.ui.note.tags

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galdazo.notes.R
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.database.sampleTags
import com.galdazo.notes.ui.icon.ColorIndicatorDrawable
import com.galdazo.notes.util.dp
import com.galdazo.notes.util.showAlertDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A page representing functions related to management of user tags.
 */
class UserTagListFragment : BottomSheetDialogFragment() {
    /**
     * This callback is a plain field and is not restored from the Bundle. After the fragment is
     * recreated it is null, and Save then only dismisses.
     */
    private var onSelectTagIds: ((List<String>) -> Unit)? = null
    private val mViewModel: UserTagListViewModel by viewModel()
    private val adapter: UserTagSelectAdapter = UserTagSelectAdapter(onCreateTag = { onCreateTag() })
    private var selectedTagIds: List<String>? = null

    /**
     *
     * Preset method
     *
     * @param onSelect Receives the selected tag id list.
     *
     */
    fun setup(onSelect: (List<String>) -> Unit){
        onSelectTagIds = onSelect
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_tag_list, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // The parent is the sheet inside the dialog's CoordinatorLayout, and the margins inset it
        // from the screen edges. Any failure here is ignored and the default layout is kept.
        try {
            view.parent.let {
                val params = (it as View).layoutParams as CoordinatorLayout.LayoutParams
                params.setMargins(16.dp, 0, 16.dp, 16.dp);
            }
        } catch (e: Throwable) {}

        val rv = view.findViewById<RecyclerView>(R.id.usertags_list)
        val layoutCtr = LinearLayoutManager(requireContext());
        layoutCtr.orientation = RecyclerView.VERTICAL
        rv.layoutManager = layoutCtr
        rv.adapter = adapter
        mViewModel.list().observe(viewLifecycleOwner){
            adapter.tagsList = it
        }
        // The ids passed to open() are only applied if it was called before the view was created.
        // They are copied into a fresh ArrayList, so the removal in deleteTag never touches the
        // caller's list.
        adapter.selectedIds = ArrayList(selectedTagIds ?: listOf())
        view.findViewById<View>(R.id.usertags_save_btn).setOnClickListener {
            runIfValid {
                onSelectTagIds?.let { it(adapter.selectedIds) }
                dismiss()
            }
        }
        val callback = object : UserTagsListHelper(rv, adapter){}
        callback.onDelete = { tag ->
            // Ask for confirmation before deleting the tag
            requireActivity().showAlertDialog(
                title = getString(R.string.LS_Tags_Alert_title),
                message = getString(R.string.LS_Tags_Alert_descride),
                ok = "OK" to { deleteTag(tag) },
                cancel = getString(R.string.LS_Alerts_Action_cancel) to {}
            )
        }
        callback.onEdit = {
            onCreateTag(it)
        }
        ItemTouchHelper(callback).attachToRecyclerView(rv)
    }

    private fun deleteTag(tag: UserTagModel) {
        mViewModel.deleteTag(tag)
        // Dropping the deleted id keeps Save from returning a tag that no longer exists.
        adapter.selectedIds.remove(tag.id)
    }

    private fun runIfValid(onValid: () -> Unit){
        if(onSelectTagIds != null){
            onValid()
        }else{
            try {
                // A failure while dismissing is swallowed.
                dismiss()
            }catch (t:Throwable){}
        }
    }
    fun open(selectedTagIds: List<String>) {
        this.selectedTagIds = selectedTagIds
    }
    private fun onCreateTag(tag: UserTagModel? = null) {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        val linearLayout1  = LinearLayout(requireContext())
        linearLayout1.orientation = LinearLayout.VERTICAL
        linearLayout1.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        linearLayout1.setPadding(16.dp, 8.dp, 16.dp, 8.dp)
        val input = EditText(requireContext())
        input.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        input.setText(tag?.name)
        linearLayout1.addView(input)
        // This starts as null for a new tag. The click handler below overwrites it, and the save
        // button reads the latest value.
        var selectedColor: Int? = tag?.color
        val colorSelectView = LinearLayout(requireContext())
        colorSelectView.orientation = LinearLayout.HORIZONTAL
        colorSelectView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        colorSelectView.setPadding(16.dp, 16.dp, 16.dp, 8.dp)
        updateSelectionColors(colorSelectView, selectedColor){
            selectedColor = it
        }
        linearLayout1.addView(colorSelectView)
        alertDialogBuilder.setMessage(getString(if (tag == null) R.string.LS_Tags_View_addNewTag else R.string.LS_Tags_View_edit))
        alertDialogBuilder.setTitle(getString(R.string.LS_NotebookInfo_Cells_placeholderName))
        alertDialogBuilder.setView(linearLayout1)
        alertDialogBuilder.setPositiveButton(getString(R.string.LS_Tags_View_save)){ _, _ ->
            val name = input.text.toString()
            // Only names of 2 to 20 characters are saved. Anything shorter or longer closes the
            // dialog without saving and without a message.
            if(name.isNotEmpty() && name.length > 1 && name.length <= 20){
                if (tag == null){
                    mViewModel.save(name, selectedColor)
                }else{
                    // Editing changes the given model in place before it is saved.
                    tag.name = name
                    tag.color = selectedColor
                    mViewModel.save(tag)
                }
            }
        }
        alertDialogBuilder.setNegativeButton(getString(R.string.LS_Wizard_ButtonText_cancel)){ _, _ ->
        }
        alertDialogBuilder.show()

    }

    private fun updateSelectionColors(container: ViewGroup, selectedColor: Int?, onPenColorSelect: (penColor: Int) -> Unit){
        container.removeAllViews()
        // The palette is built from the sample tags' colors, and tags without a color are skipped.
        sampleTags(requireContext()).mapNotNull { it.color }.forEach {
            val imageView = ImageView(requireContext())
            imageView.layoutParams = LinearLayout.LayoutParams(26.dp, 26.dp).also { lp ->
                lp.marginStart = 8.dp
                lp.marginEnd = 8.dp
            }
            imageView.setImageDrawable(ColorIndicatorDrawable(it, selectedColor != null && (selectedColor == it)))
            imageView.setOnClickListener { _ ->
                onPenColorSelect(it)
                // The whole row is rebuilt so that only the clicked color shows the selected
                // marker.
                updateSelectionColors(container, it, onPenColorSelect)
            }
            imageView.tag = it
            container.addView(imageView)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog. The
        // design_bottom_sheet lookup relies on that dialog's layout.
        val dialogBottom: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialogBottom.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            // 找到bottomSheet
            val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(com.galdazo.notes.R.id.design_bottom_sheet)
            // 找到behavior
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            // 设置弹出的高度为全屏
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            // The peek height alone can leave the sheet collapsed, so the state is also forced to
            // expanded when the dialog is shown.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialogBottom
    }

    companion object{
        fun newInstance() =
            UserTagListFragment().apply {
            }
    }
}
