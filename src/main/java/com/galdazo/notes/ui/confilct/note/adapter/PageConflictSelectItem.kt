/*
 * Shows one page conflict as a local side and a cloud side, each with a banner, note name,
 * last-modified text and page number, and lets the user choose which side to keep. onViewCreated
 * compares the two edit dates, marks one side newer and the other older, and starts with the newer
 * side selected. isLocalSelect holds the choice. Tapping a side's container, or choosing keep in
 * that side's preview dialog, changes it, and its setter moves the selected markers.
 */
package com.galdazo.notes.ui.confilct.note.adapter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.galdazo.notes.GaldazoData
import com.galdazo.notes.R
import com.galdazo.notes.database.PageConflict
import com.galdazo.notes.database.repository.NoteTool
import com.galdazo.notes.databinding.FragmentPageConflickSelectItemBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.confilct.note.ConflictPreviewDialogFragment
import com.galdazo.notes.util.setVisible

/**
 * A fragment that the fragment manager restores is built without arguments and holds a conflict
 * with neither page loaded.
 */
class PageConflictSelectItem(val pageConflict: PageConflict = PageConflict(local = 0, cloud = 0)) :
    BaseViewBindingFragment<FragmentPageConflickSelectItemBinding>() {

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPageConflickSelectItemBinding {
        return FragmentPageConflickSelectItemBinding.inflate(inflater, container, false)
    }

    /**
     * The setter writes to the binding, so it can only be assigned once the view exists. The
     * default true is not shown on screen until onViewCreated assigns the computed value.
     */
    var isLocalSelect: Boolean = true
        set(value) {
            field = value
            binding.noteconflictselectCloudSelected.setVisible(!value)
            binding.noteconflictselectLocalSelected.setVisible(value)
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing page counts as edit date 0. For example, with no local page and a cloud date
        // of 500, the compare is 0 against 500 and the cloud side is newer.
        val localEditDate = pageConflict.localPage?.page?.editDate ?: 0L
        val cloudEditDate = pageConflict.cloudPage?.page?.editDate ?: 0L

        // Uses >= so equal dates favour local: 1000 against 1000 marks local as newer and selects
        // it.
        val localNewer = localEditDate >= cloudEditDate

        binding.previewLocal.setOnClickListener {
            val previewDialog = ConflictPreviewDialogFragment.newInstance()
            // With no local page the title falls back to "Page " followed by nothing. onDone does
            // nothing, so only keeping this page changes the selection.
            previewDialog.setup(
                pageName = "Page ${pageConflict.localPage?.page?.pageID ?: ""}",
                isCloud = false,
                isNewer = localNewer,
                preview = pageConflict.localPage?.previewImage,
                onDone = {},
                onKeepThis = { isLocalSelect = true }
            )
            // If the fragment is no longer attached to an activity, the click returns without
            // showing the dialog.
            previewDialog.show(
                activity?.supportFragmentManager ?: return@setOnClickListener,
                "ConflictPreviewDialogFragment"
            )
        }

        binding.previewCloud.setOnClickListener {
            val previewDialog = ConflictPreviewDialogFragment.newInstance()
            previewDialog.setup(
                pageName = "Page ${pageConflict.cloudPage?.page?.pageID  ?: ""}",
                isCloud = true,
                isNewer = !localNewer,
                preview = pageConflict.cloudPage?.previewImage,
                onDone = {},
                onKeepThis = { isLocalSelect = false }
            )
            previewDialog.show(
                activity?.supportFragmentManager ?: return@setOnClickListener,
                "ConflictPreviewDialogFragment"
            )
        }

        binding.noteconflictselectCloudContainer.setOnClickListener {
            isLocalSelect = false
        }
        binding.noteconflictselectLocalContainer.setOnClickListener {
            isLocalSelect = true
        }

        // The left label describes the local side and the right label the cloud side. Exactly one
        // of them is marked newer.
        if (localNewer) {
            makeNewer(binding.leftNewerLabel)
            makeOlder(binding.rightNewerLabel)
        } else {
            makeNewer(binding.rightNewerLabel)
            makeOlder(binding.leftNewerLabel)
        }
        isLocalSelect = localNewer
        // The !! throws when there is no cloud page, as in the restored default conflict. The
        // catch turns that, or any failure in building the banner, into a null bitmap, which
        // leaves the banner empty.
        val cloudBitmap = try {
            NoteTool.getNoteBanner(GaldazoData.context, pageConflict.cloudPage!!.note)
        } catch(e: Throwable) {
            null
        }

        binding.noteconflictselectCloudBanner.setImageBitmap(
            cloudBitmap
        )

        // A null name clears the text.
        binding.noteconflictselectCloudName.setText(
            pageConflict.cloudPage?.note?.name
        )

        binding.noteconflictselectCloudDate.setText(
            getString(R.string.LS_SyncConflict_lastModified) + ":\n" + pageConflict.cloudPage?.lastDateTxt()
        )

        binding.noteconflictselectCloudPageNumber.setText(
            getString(R.string.LS_SyncConflict_Preview_header) + ": " + pageConflict.cloudPage?.page?.pageID
        )

        // Same guard as the cloud banner: a missing local page or any failure shows no image.
        binding.noteconflictselectLocalBanner.setImageBitmap(
            try {
                NoteTool.getNoteBanner(GaldazoData.context, pageConflict.localPage!!.note)
            } catch(e: Throwable) {
                null
            }
        )

        binding.noteconflictselectLocalName.setText(
            pageConflict.localPage?.note?.name
        )

        binding.noteconflictselectLocalDate.setText(
            getString(R.string.LS_SyncConflict_lastModified) + ":\n" + pageConflict.localPage?.lastDateTxt()
        )

        binding.noteconflictselectLocalPageNumber.setText(
            getString(R.string.LS_SyncConflict_Preview_header) + ": " + pageConflict.localPage?.page?.pageID
        )
    }

    /**
     * The icon must be set before the tint, because the tint only colours the drawables currently
     * attached to the view.
     */
    private fun makeNewer(textView: TextView) {
        textView.setText(getString(R.string.SyncConflict_ChoosePage_newer))
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_path_icon, 0, 0, 0)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.green))
        textView.setTextViewDrawableColor(R.color.green) // changes the drawable itself
    }

    private fun makeOlder(textView: TextView) {
        textView.setText(getString(R.string.SyncConflict_ChoosePage_older))
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.time_path_icon, 0, 0, 0)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red))
        textView.setTextViewDrawableColor(R.color.red) // changes the drawable itself
    }

    /**
     * Looks up the colour resource through the view's context and applies it with SRC_IN to every
     * non-null compound drawable. This keeps each icon's shape and alpha but replaces its colours.
     */
    private fun TextView.setTextViewDrawableColor(@ColorRes colorInt: Int) {
        for (drawable in compoundDrawables) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorInt), PorterDuff.Mode.SRC_IN)
            }
        }
    }

}
