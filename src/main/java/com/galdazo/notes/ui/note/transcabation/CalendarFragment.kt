/*
 * Shows which calendar a note is linked to and lets the user pick one. When the view is created,
 * it draws the current calendar item and binds the sync switch to the note's sync flag. It draws
 * again whenever the view model's active calendar belongs to this note. Tapping the status text
 * goes through trySelectCalendar, which opens the picker or first asks for read and then write
 * calendar access. A picked entry goes to the view model, whose active-calendar LiveData triggers
 * the redraw, and each redraw also passes the item to onCalendarChanged.
 */
package com.galdazo.notes.ui.note.transcabation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.databinding.ContentCalendarBinding
import com.galdazo.notes.model.CalendarItem
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.note.calendar.CalendarViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class CalendarFragment : BaseViewBindingFragment<ContentCalendarBinding>() {

    private val mViewModel: CalendarViewModel by viewModel()

    /**
     * Read on first use. If arguments is null this throws IllegalStateException, but if the bundle
     * exists without "note_id", getInt yields 0 and that id is used.
     */
    private val noteID by lazy {
        arguments?.getInt("note_id") ?: error("note_id is null")
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ContentCalendarBinding {
        return ContentCalendarBinding.inflate(inflater, container, false)
    }

    // Asks for calendar read access first, then write access; a permanent denial opens the app settings.
    private fun checkPermission() {
        Timber.d("OnGranted isChecked ask")
        askForPermissions(Permission.READ_CALENDAR) {
            when {
                it[Permission.READ_CALENDAR] == GrantResult.PERMANENTLY_DENIED -> {
                    startActivity(
                        Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context?.packageName, null)
                        )
                    )
                    // After sending the user to settings, the calendar item is requested again
                    // without a callback, the same call the picker's cancel button makes.
                    mViewModel.getCalendarItem(noteID)
                }
                it[Permission.READ_CALENDAR] == GrantResult.GRANTED -> {
                    // Write access is asked only once read access is granted. A plain (not
                    // permanent) denial at either step matches no branch, so nothing further
                    // happens.
                    askForPermissions(Permission.WRITE_CALENDAR) {
                        when {
                            it[Permission.WRITE_CALENDAR] == GrantResult.PERMANENTLY_DENIED -> {
                                startActivity(
                                    Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", context?.packageName, null)
                                    )
                                )
                            }
                            it[Permission.WRITE_CALENDAR] == GrantResult.GRANTED -> {
                                trySelectCalendar()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textNotConnected.setOnClickListener {
            trySelectCalendar()
        }

        manageCalendarSettings()

        // The listener is attached after isChecked is set, so restoring the stored value does not
        // call setSyncActive. Each new note emission replaces the listener.
        mViewModel.getNote(noteID).observe(viewLifecycleOwner) { note ->
            note?.let {
                binding.editNoteSyncSwitch.isChecked = note.isSync
                binding.editNoteSyncSwitch.setOnCheckedChangeListener { _, isChecked ->
                    mViewModel.setSyncActive(noteID, isChecked)
                }
            }
        }

        mViewModel.getActiveCalendarLive().observe(viewLifecycleOwner) {
            // Redraws only for changes to this note's calendar. A null emission gives a null
            // noteId, which never equals the Int id.
            if (it?.noteId == noteID) {
                manageCalendarSettings()
            }
        }
    }


    private fun trySelectCalendar() {
        if (isAllGranted(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR)) {
            showCalendars()
        } else {
            checkPermission()
        }
    }

    private fun showCalendars() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Select account")

        val arrayAdapter =
            ArrayAdapter<CalendarItem>(requireContext(), R.layout.select_dialog_item)

        // Lists the view model's calendars first, then adds an Outlook entry built from the user
        // email, only when the MS provider has one.
        arrayAdapter.addAll(mViewModel.getCalendars())
        CloudProviderManager.getMsProvider().userEmail?.let {
            arrayAdapter.add(CalendarItem.createOutlookItem(it))
        }

        // The dialog is not cancelable, so this button or a pick is the only way out of it.
        builder.setNegativeButton("cancel") { dialog, _ ->
            mViewModel.getCalendarItem(noteID)
        }

        builder.setAdapter(arrayAdapter) { dialog, which ->
            val strName = arrayAdapter.getItem(which)!!
            mViewModel.setActiveCalendar(noteID, strName)
        }
        builder.setCancelable(false)
        builder.show()
    }

    private fun manageCalendarSettings() {
        // Copied to a local so the callback writes to the binding read when the request was made.
        val binding = binding
        mViewModel.getCalendarItem(noteID) { calendar ->
            binding.textNotConnected.text =
                if (calendar.ownerName.isNullOrEmpty())
                    getString(R.string.Notebook_Info_status_not_connected)
                else calendar.displayName

            // Colour follows accountName, not ownerName. An item with an owner but a null
            // accountName shows its name in red.
            binding.textNotConnected.setTextColor(
                ContextCompat.getColor(
                    binding.textNotConnected.context,
                    if (calendar.accountName != null) R.color.textColorPrimary else R.color.text_red_dark
                )
            )

            // Hidden only when ownerName is null. An empty ownerName keeps the icon visible while
            // the text reads "not connected".
            binding.imgCalendar.visibility =
                if (calendar.ownerName == null) View.GONE else View.VISIBLE

            // An "outlook" owner is tinted with the accent colour. Every other calendar uses its
            // own color value.
            binding.imgCalendar.setColorFilter(
                if (calendar.ownerName == "outlook") ContextCompat.getColor(
                    binding.imgCalendar.context,
                    R.color.colorAccent
                )
                else calendar.color
            )

            binding.editNoteSyncSwitch.visibility =
                if (calendar.ownerName == null) View.GONE else View.VISIBLE

            onCalendarChanged?.invoke(calendar)
        }
    }

    /**
     * Called at the end of every redraw with the item just shown.
     */
    var onCalendarChanged: ((CalendarItem) -> Unit)? = null
}
