/*
 * Builds the export screen for a note page: it fills a vertical list with one ExportTypeBtn per
 * export kind, keeps at most one of them selected, and runs the chosen export when the proceed
 * button is tapped. Depending on the selected file kind, proceeding uploads the page to a cloud
 * drive, opens the video export flow, moves to the multi-page screens, or exports locally and then
 * shares the result. The choices are copied into the shared mViewModel so that the screens reached
 * by navigation can read and change them. The state of each button is written to private
 * preferences when the view is destroyed and read back when the menu is next built.
 */
package com.galdazo.notes.ui.note.export

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.example.log_sender.LogSender
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.ui.note.backup.BackupViewModel
import com.galdazo.notes.ui.settings.AccountSettingsActivity
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.ReportUtil
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showAlertDialog
import java.io.File
import java.io.IOException
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("IMPLICIT_CAST_TO_ANY")
class ExportFragment : SmartExportFragment() {

    companion object {
        /**
         * Name of the private SharedPreferences file that holds the saved button states.
         */
        const val PREF_EXPORT = "pref_export"
        /**
         * Key prefix. Each button's state is saved under this prefix plus "_" and the button's
         * index, e.g. "pref_current_export_btn_key_3" for the fourth button.
         */
        const val PREF_CURRENT_EXPORT_BTN_KEY = "pref_current_export_btn_key"
    }

    /**
     * Root view, inflated once and then reused by onCreateView. Because it is reused, buttons that
     * were already added survive view recreation, and menuInited keeps them from being added a
     * second time.
     */
    private var binder: View? = null
    private var allowVideo = false
    private var menuInited = false
    /**
     * Currently selected export button, or null when none is selected. The setter enables the
     * proceed button only while this is non-null, so the proceed click handler can rely on a
     * selection being present.
     */
    private var currentExportType: ExportTypeBtn? = null
        get() = field
        set(value) {
            field = value
            binder?.findViewById<MaterialButton>(R.id.export_proceed)?.isEnabled =
                currentExportType != null
        }

    private val mBackupViewModel by viewModel<BackupViewModel>()
    private var mFileToSave: File? = null

    /**
     * Returns from the account settings screen that initBackup opens. The backup starts only when
     * that screen reports RESULT_OK.
     */
    private val rqSettingsResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                startBackup()
            }
        }
    /**
     * Receives the result of the chooser that shareFile launches. If the user picked a destination
     * document, mFileToSave is copied into it byte for byte.
     */
    private val saveDocumentContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                if (data != null) {
                    val dstUri = data.data
                    if (dstUri != null && mFileToSave != null) {
                        val input = mFileToSave!!.inputStream()
                        try {
                            // openOutputStream can return null. In that case nothing is written
                            // and the input is still closed in the finally block.
                            val output = requireActivity().contentResolver.openOutputStream(dstUri)
                            output?.use {
                                input.copyTo(it)
                            }
                        } catch (e: IOException) {
                            Toast.makeText(
                                requireContext().applicationContext,
                                getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain),
                                Toast.LENGTH_SHORT
                            ).show()
                        } finally {
                            input.close()
                        }
                    }
                }
            }
            // Runs for every result, including a cancelled chooser, so leaving the chooser always
            // closes the hosting activity.
            activity?.finish()
        }
    /**
     * Single-selection handler shared by all export buttons. Clicking a button that is already
     * checked clears the selection; clicking any other button selects it, and every child is then
     * re-checked against the new selection.
     */
    private val onMenuClick: View.OnClickListener = View.OnClickListener { v ->
        val view = v as ExportTypeBtn
        currentExportType = if (view.isChecked) null else view

        binder?.findViewById<LinearLayout>(R.id.export_btn_list)?.apply {
            for (i in 0 until childCount) {
                val child = (binder?.findViewById<LinearLayout>(R.id.export_btn_list)
                    ?.getChildAt(i) as ExportTypeBtn?)
                child?.apply {
                    isChecked = this == currentExportType
                    update()
                }
            }
        }
        // The view model mirrors the selected type, or null when the selection was cleared.
        mViewModel.currentExportType = currentExportType?.type
        view.refreshScroll(view)
    }

    /**
     * Fires on every emission of the page LiveData. The cancel listener is attached again each
     * time, while initMenu does its work only on the first call.
     */
    private val pageObs = Observer<PageFull?> {
        binder?.apply {
            findViewById<MaterialButton>(R.id.export_cancel)?.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        initMenu()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only once and returns the cached view afterwards, so the button list and its
        // state outlive a view recreation.
        if (binder == null) {
            binder = inflater.inflate(R.layout.export_fragment, container, false)
        }
        return binder!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.page(pageID).observe(viewLifecycleOwner, pageObs)
        // Export failures reported by the view model are shown through the error dialog, which
        // also restores the proceed button.
        mViewModel.setOnErrorHandler {
            showErrorExportAlert()
        }

        binder?.apply {
            findViewById<MaterialTextView>(R.id.exportToolbarHeader)
                ?.setText(R.string.LS_ExportDataModule_title)

            findViewById<MaterialButton>(R.id.export_proceed)?.isEnabled =
                currentExportType != null
            findViewById<MaterialButton>(R.id.export_proceed)?.setOnClickListener {
                // Non-null is guaranteed here because the proceed button is enabled only while a
                // type is selected.
                currentExportType!!.also { currentExportType ->

                    AnalyticsHelper.logShareEvent(
                        currentExportType,
                        currentExportType.currentLayers ?: listOf(),
                        currentExportType.currentFormat,
                        currentExportType.currentMultiPageType == ExportMultiPageType.ALL_IN_ONE
                    )

                    // The selection is copied into the view model before branching, because the
                    // screens reached by navigation read it from there.
                    mViewModel.currentExportType = currentExportType.type
                    mViewModel.currentFormat = currentExportType.currentFormat
                    mViewModel.currentLayers = (
                        currentExportType.currentLayers ?: mutableListOf()
                    )

                    // The order of checks matters. DRIVE and VIDEO are handled first whatever
                    // their page count, and only then does a multi-page type with pages go to the
                    // multi-page flow.
                    when {
                        currentExportType.type?.file == ExportFile.DRIVE -> {
                            initBackup()
                        }
                        currentExportType.type?.file == ExportFile.VIDEO -> {
                            showAlertVideoExport()
                        }
                        // isMultiPage is true only when pageIDs holds more than one entry, as set
                        // in initMenu.
                        currentExportType.type!!.isMultiPage && pageIDs.isNotEmpty() -> {
                            mViewModel.currentExportType = currentExportType.type
                            mViewModel.currentFormat = currentExportType.currentFormat
                            mViewModel.currentLayers = (
                                currentExportType.currentLayers ?: mutableListOf()
                            )
                            // ALL_IN_ONE goes to the page rearrangement screen with is_seperate
                            // set to false. Separate output starts right away through
                            // onStartExport.
                            if (currentExportType.currentMultiPageType == ExportMultiPageType.ALL_IN_ONE) {
                                findNavController().navigate(
                                    R.id.action_exportFragment_to_exportPagesRearrangementFragment,
                                    Bundle().apply {
                                        putBoolean("is_seperate", false)
                                    })
                            } else {
                                onStartExport()
                            }
                        }
                        else -> {
                            // The single-page export replaces the proceed button with the progress
                            // bar until a result arrives.
                            findViewById<MaterialButton>(R.id.export_proceed)?.setVisibleOrGone(
                                false
                            )
                            findViewById<ProgressBar>(R.id.export_pg)?.setVisibleOrGone(true)
                            mViewModel.export(
                                pageID,
                                requireContext(),
                                currentExportType.type!!.file,
                                currentExportType.currentFormat,
                                currentExportType.currentLayers!!
                            ).observe(viewLifecycleOwner) {
                                // The observed pair holds a success flag and the exported file.
                                // When the flag is false the file is still available, but a
                                // warning is shown before sharing.
                                if (it.first) {
                                    shareExport(it.second)
                                } else {
                                    showExportWarning(it.second)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Error dialog. Both buttons hide the progress bar and show the proceed button again; the
     * report button also builds a report e-mail intent.
     */
    private fun showErrorExportAlert() {
        context?.apply {
            showAlertDialog(
                title = "",
                message = getString(R.string.LS_ExportDataModule_Alert_Warning),
                ok = Pair(
                    getString(R.string.LS_ExportDataModule_Diagram_Alert_Warning_Button_Ok),
                    {
                        binder?.findViewById<ProgressBar>(R.id.export_pg)?.setVisibleOrGone(false)
                        binder?.findViewById<MaterialButton>(R.id.export_proceed)?.setVisibleOrGone(
                            true
                        )
                        allowVideo = false
                    }),
                cancel = Pair(
                    getString(R.string.LS_ExportDataModule_Alert_Warning_Report),
                    {
                        binder?.findViewById<ProgressBar>(R.id.export_pg)?.setVisibleOrGone(false)
                        binder?.findViewById<MaterialButton>(R.id.export_proceed)?.setVisibleOrGone(
                            true
                        )
                        allowVideo = false
                        // Any failure while collecting or sharing the report is caught and
                        // dropped, so the dialog closes without crashing.
                        kotlin.runCatching {
                            mViewModel.getContentForReport { pens, notes ->
                                LogSender.shareFile(
                                    requireActivity(),
                                    "com.galdazo.notes.fileprovider",
                                    Intent().apply {
                                        putExtra(
                                            Intent.EXTRA_EMAIL,
                                            arrayOf("support@mail.example")
                                        )
                                        putExtra(
                                            Intent.EXTRA_SUBJECT,
                                            "Notebook App Report: Crash"
                                        )
                                        putExtra(
                                            Intent.EXTRA_TEXT,
                                            ReportUtil.getEmailBody(
                                                requireActivity(),
                                                { pens },
                                                { notes }
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    })
            )
        }
    }

    /**
     * Opens the share chooser, then puts the UI back into its idle state.
     */
    private fun shareExport(file: File) {
        shareFile(file)
        binder?.findViewById<ProgressBar>(R.id.export_pg)?.setVisibleOrGone(
            false
        )
        binder?.findViewById<MaterialButton>(R.id.export_proceed)?.setVisibleOrGone(
            true
        )
        allowVideo = false
    }

    /**
     * Asks for confirmation before video export. Only OK moves to the video processing screen;
     * cancel does nothing.
     */
    private fun showAlertVideoExport() {
        context?.apply {
            showAlertDialog(
                title = getString(R.string.LS_ExportDataModule_Video_Alert_Warning_Title),
                message = getString(R.string.LS_ExportDataModule_Video_Alert_Warning_Message),
                ok = Pair(
                    getString(R.string.LS_ExportDataModule_Video_Alert_Warning_Button_Ok),
                    {
                        findNavController().navigate(
                            R.id.action_exportFragment_to_exportProcessVideoFragment,
                            Bundle()
                        )
                    }
                ),
                cancel = Pair(
                    getString(R.string.LS_ExportDataModule_Video_Alert_Warning_Button_Cancel),
                    {}
                )
            )
        }
    }

    /**
     * Shown when the export returned a false flag. The file is shared only after the user accepts
     * the warning.
     */
    private fun showExportWarning(
        file: File
    ) {
        context?.apply {
            showAlertDialog(
                title = getString(R.string.LS_ExportDataModule_Diagram_Alert_Warning_Title),
                message = getString(R.string.LS_ExportDataModule_Diagram_Alert_Warning_Message),
                ok = Pair(
                    getString(R.string.LS_ExportDataModule_Diagram_Alert_Warning_Button_Ok),
                    {
                        shareExport(file)
                    }
                )
            )
        }
    }

    /**
     * Exposes the file through the app's FileProvider authority, which must match the one used for
     * the report share.
     */
    private fun shareFile(file: File) {
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "com.galdazo.notes.fileprovider",
            file
        )

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Read permission is granted so that the receiving app can open the content URI.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(uri, requireContext().contentResolver.getType(uri))
            putExtra(Intent.EXTRA_STREAM, uri)
        }

        val intent = Intent.createChooser(
            shareIntent, "Choose an app"
        )
        // A CREATE_DOCUMENT intent is added as an extra choice in the chooser, so the user can
        // also save the file to a location they pick. The result callback then writes the file to
        // it.
        val intent2 = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TITLE, file.name)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(uri, requireContext().contentResolver.getType(uri))
        }
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(intent2))
        // Remembered so that saveDocumentContract can copy this file once a destination URI comes
        // back.
        mFileToSave = file
        saveDocumentContract.launch(intent)
    }

    /**
     * The ONE_DRIVE format selects OneDrive and every other format selects Google Drive. If the
     * user is not signed in to that provider, the account settings screen opens for login first,
     * and the backup starts only after it returns OK.
     */
    private fun initBackup() {
        val cloudType =
            if (currentExportType!!.currentFormat == ExportFormat.ONE_DRIVE) CloudType.ONE_DRIVE
            else CloudType.GOOGLE_DRIVE
        if (!CloudProviderManager.isSignedIn(cloudType)) {
            rqSettingsResult.launch(
                Intent(
                    requireContext(),
                    AccountSettingsActivity::class.java
                ).apply {
                    putExtra(
                        "extra_param_cloud_type",
                        cloudType
                    )
                    putExtra("extra_param_main_login", true)
                }
            )
        } else {
            startBackup()
        }
    }

    /**
     * Uploads the page to the chosen cloud. Audio is included only when the selected layers
     * contain AUDIO.
     */
    private fun startBackup() {
        binder?.findViewById<MaterialButton>(R.id.export_proceed)?.setVisibleOrGone(false)
        binder?.findViewById<ProgressBar>(R.id.export_pg)?.setVisibleOrGone(true)

        val cloudType =
            if (currentExportType!!.currentFormat == ExportFormat.ONE_DRIVE) CloudType.ONE_DRIVE
            else CloudType.GOOGLE_DRIVE
        mBackupViewModel.backupPage(
            pageID,
            cloudType,
            currentExportType!!.currentLayers?.contains(ExportLayer.AUDIO)==true
        ).observe(viewLifecycleOwner) { success ->
            if (success != null) {
                binder?.findViewById<ProgressBar>(R.id.export_pg)
                    ?.setVisibleOrGone(false)
                binder?.findViewById<MaterialButton>(R.id.export_proceed)
                    ?.setVisibleOrGone(true)
                Toast.makeText(
                    context,
                    getString(if (!success) R.string.LS_Alerts_PenSettings_Firmware_tryAgain else R.string.LS_Export_Drive_success),
                    Toast.LENGTH_SHORT
                ).show()

                binder?.findViewById<MaterialButton>(R.id.export_proceed)?.setVisibleOrGone(true)
                binder?.findViewById<ProgressBar>(R.id.export_pg)?.setVisibleOrGone(false)
                // The activity closes only after a successful upload, so the user can retry after
                // a failure.
                if (success) {
                    activity?.finish()
                }

            }
        }

    }

    /**
     * Button state is not saved while isAllInOneForce is set, which leaves the forced ALL_IN_ONE
     * choice out of the stored preferences.
     */
    override fun onDestroyView() {
        if (!isAllInOneForce) {
            storeCurrentButton()
        }
        super.onDestroyView()
    }

    /**
     * Writes one JSON entry per child button, keyed by its index. It holds the format, layers,
     * multi-page type and checked state that initMenu reads back.
     */
    private fun storeCurrentButton() {
        val prefs = context?.getSharedPreferences(PREF_EXPORT, Context.MODE_PRIVATE)
        var i = 0
        val cleanPref = binder?.findViewById<LinearLayout>(R.id.export_btn_list)?.childCount ?: 0
        val editor = prefs?.edit()
        val buttons = binder?.findViewById<LinearLayout>(R.id.export_btn_list)
        // The indexes here must match the positions in initMenu's data array, because both use the
        // index as the key suffix.
        while (i < cleanPref) {
            (buttons?.getChildAt(i) as ExportTypeBtn?)?.also {
                editor?.putString(
                    "${PREF_CURRENT_EXPORT_BTN_KEY}_${i}",
                    Gson().toJson(
                        ExportBtnStorage(
                            i,
                            it.currentFormat,
                            it.currentLayers,
                            it.currentMultiPageType,
                            it.isChecked
                        )
                    )
                )
            }
            i++
        }
        // no buttons were stored
        if (i == 0) {
            editor?.putString(
                PREF_CURRENT_EXPORT_BTN_KEY,
                ""
            )
        }
        editor?.apply()
    }

    /**
     * Builds the button list once. The order of the eight entries sets both the on-screen order
     * and the preference key index used to restore each button.
     */
    private fun initMenu() {
        if (menuInited) {
            return
        }
        menuInited = true

        // Entries with isMultiPage get it from the page count. With three page IDs it is true;
        // with one it is false, and the proceed handler then exports a single page.
        val data = arrayOfNulls<ExportType>(8).apply {
            this[0] = ExportType(ExportFile.IMAGE,
                getString(R.string.LS_ExportDataModule_MainCellTitle_image),
                getString(R.string.LS_Export_type_image_desc),
                arrayListOf(
                    ExportLayer.PEN,
                    ExportLayer.MARKUP,
                    ExportLayer.BACKGROUND
                ),
                arrayListOf(
                    ExportFormat.JPG,
                    ExportFormat.PNG
                ),
                R.drawable.ic_export_image,
                isMultiPage = pageIDs.size > 1,
                multiPageTypes = arrayListOf(
                    ExportMultiPageType.SEPARATE
                )
            )
            this[1] = ExportType(ExportFile.PDF,
                getString(R.string.LS_ExportDataModule_MainCellTitle_pdf),
                getString(R.string.LS_Export_type_pdf_desc),
                arrayListOf(
                    ExportLayer.PEN,
                    ExportLayer.MARKUP,
                    ExportLayer.BACKGROUND
                ),
                arrayListOf(
                    ExportFormat.TEXT,
                    ExportFormat.CURVES,
                    ExportFormat.TEXT_CURVES
                ),
                R.drawable.ic_export_pdf,
                isMultiPage = pageIDs.size > 1,
                multiPageTypes = arrayListOf(
                    ExportMultiPageType.SEPARATE,
                    ExportMultiPageType.ALL_IN_ONE
                )
            )
            this[2] = ExportType(ExportFile.SVG,
                getString(R.string.LS_ExportDataModule_MainCellTitle_svg),
                getString(R.string.LS_Export_type_svg_desc),
                arrayListOf(
                    ExportLayer.PEN,
                    ExportLayer.MARKUP
                ),
                null,
                R.drawable.ic_export_svg,
                isMultiPage = pageIDs.size > 1,
                multiPageTypes = arrayListOf(
                    ExportMultiPageType.SEPARATE
                )
            )
            this[3] = ExportType(ExportFile.TEXT,
                getString(R.string.LS_ExportDataModule_MainCellTitle_text),
                getString(R.string.LS_Export_type_txt_desc),
                arrayListOf(
                    ExportLayer.PEN,
                    ExportLayer.MARKUP
                ),
                null,
                R.drawable.ic_export_text,
                isMultiPage = pageIDs.size > 1,
                multiPageTypes = arrayListOf(
                    ExportMultiPageType.SEPARATE,
                    ExportMultiPageType.ALL_IN_ONE
                )
            )
            this[4] = ExportType(ExportFile.MS_DOC,
                getString(R.string.LS_ExportDataModule_MainCellTitle_docx),
                getString(R.string.LS_Export_type_docx_desc),
                arrayListOf(
                    ExportLayer.PEN,
                    ExportLayer.MARKUP
                ),
                arrayListOf(
                    ExportFormat.PLAIN_TEXT,
                    ExportFormat.DIAGRAM,
                    ExportFormat.DIAGRAM_PLAIN
                ),
                R.drawable.ic_export_doc,
                isMultiPage = pageIDs.size > 1,
                multiPageTypes = arrayListOf(
                    ExportMultiPageType.SEPARATE,
                    ExportMultiPageType.ALL_IN_ONE
                )
            )
            this[5] = ExportType(ExportFile.MS_PPT,
                getString(R.string.LS_ExportDataModule_MainCellTitle_pptx),
                getString(R.string.LS_Export_type_pptx_desc),
                arrayListOf(ExportLayer.PEN, ExportLayer.MARKUP),
                arrayListOf(ExportFormat.DIAGRAM),
                R.drawable.ic_export_ppt,
                isMultiPage = pageIDs.size > 1,
                multiPageTypes = arrayListOf(
                    ExportMultiPageType.SEPARATE
                )
            )
            // DRIVE offers only the AUDIO layer. Its format decides the cloud provider in
            // initBackup and startBackup.
            this[6] = ExportType(ExportFile.DRIVE,
                getString(R.string.LS_ExportDataModule_MainCellTitle_drive),
                getString(R.string.LS_Export_type_pptx_desc),
                arrayListOf(ExportLayer.AUDIO),
                ExportFormat.defaultList,
                R.drawable.ic_outline_cloud_upload_24
            )
            this[7] = ExportType(ExportFile.VIDEO,
                getString(R.string.LS_ExportDataModule_MainCellTitle_video),
                getString(R.string.LS_ExportDataModule_MainCellTitle_video),
                arrayListOf(
                    ExportLayer.PEN,
                    ExportLayer.MARKUP,
                    ExportLayer.BACKGROUND
                ),
                arrayListOf(
                    ExportFormat.VIDEO_LAPSE,
                    ExportFormat.VIDEO_REAL
                ),
                R.drawable.ic_export_video,
            )
        }

        // The list is hidden while the buttons are added and shown again once all of them are in
        // place.
        binder?.findViewById<LinearLayout>(R.id.export_btn_list)?.visibility = View.INVISIBLE
        repeat(data.size) {
            // Saved state is read for this index. An empty or missing entry gives null, and while
            // isAllInOneForce is set the saved state is always ignored.
            val storage: ExportBtnStorage? = context
                ?.getSharedPreferences(PREF_EXPORT, Context.MODE_PRIVATE)
                ?.getString("${PREF_CURRENT_EXPORT_BTN_KEY}_$it", "")
                .let { json: String? ->
                    if (!TextUtils.isEmpty(json) && !isAllInOneForce) Gson().fromJson(
                        (json),
                        ExportBtnStorage::class.java
                    ) else null
                }

            val btn = ExportTypeBtn(requireContext())

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 0, getDp(8))
            btn.layoutParams = params
            btn.setOnClickListener(onMenuClick)
            btn.type = data[it]
            // Passes the button's current layers, the full layer list and the button's callback to
            // the view model, then opens a layer picker. DRIVE uses the backup audio screen
            // instead of the general layers screen.
            btn.toSelectLayers = { newlayers ->
                mViewModel.currentLayers = btn.currentLayers!!
                mViewModel.fullLayers = newlayers
                mViewModel.onLayersSelect = btn.onLayersSelect
                when (btn.type?.file) {
                    ExportFile.DRIVE -> {
                        btn.findNavController().navigate(
                            R.id.action_exportFragment_to_exportBackupAudioFragment
                        )
                    }
                    else -> {
                        btn.findNavController().navigate(
                            R.id.action_exportFragment_to_exportLayersFragment
                        )
                    }
                }
            }
            // Same hand-off for formats. The file kind's ordinal is passed as arg_file_export so
            // the format screen knows which kind it serves.
            btn.toSelectFormats = { formats ->
                mViewModel.currentFormat = btn.currentFormat!!
                mViewModel.fullFormats = formats
                mViewModel.onFormatSelect = btn.onFormatSelect
                btn.findNavController().navigate(
                    R.id.action_exportFragment_to_exportFormatFragment,
                    Bundle().apply {
                        putInt(
                            "arg_file_export",
                            data[it]!!.file.ordinal
                        )
                    })
            }
            // Same hand-off for the multi-page mode, using the options listed for this type.
            btn.toSelectMultiPageExportType = { multiPageType ->
                mViewModel.currentMultiPageType = multiPageType
                mViewModel.currentMultiPagesTypes = btn.type!!.multiPageTypes
                mViewModel.onMultiPageTypeSelect = btn.onMultiPageExportTypeSelect
                btn.findNavController()
                    .navigate(R.id.action_exportFragment_to_exportMultiPageTypeFragment, Bundle())
            }

            // When forced, every type whose options include ALL_IN_ONE (PDF, TEXT and MS_DOC here)
            // starts in ALL_IN_ONE mode.
            if (isAllInOneForce && btn.type?.multiPageTypes?.contains(ExportMultiPageType.ALL_IN_ONE) == true) {
                btn.currentMultiPageType = ExportMultiPageType.ALL_IN_ONE
            }
            storage?.apply {
                btn.currentLayers = currentLayers
                btn.currentFormat = currentFormat
                if (isAllInOneForce) {
                    if (btn.type?.multiPageTypes?.contains(ExportMultiPageType.ALL_IN_ONE) == true) {
                        btn.currentMultiPageType = ExportMultiPageType.ALL_IN_ONE
                    }
                } else {
                    currentMultiType?.also {
                        btn.currentMultiPageType = it
                    }
                }

                // The click is posted to the main looper so it runs after this button has been
                // added to the list. onMenuClick then walks the finished list and makes this
                // button the selection.
                if (isActive) {
                    Handler(Looper.getMainLooper()).post {
                        btn.performClick()
                    }
                }
            }

            binder?.findViewById<LinearLayout>(R.id.export_btn_list)?.addView(btn)
        }
        binder?.findViewById<LinearLayout>(R.id.export_btn_list)?.visibility =
            View.VISIBLE
    }

    /**
     * Opens the export process screen with all page IDs as an int array and is_seperate set to
     * true.
     */
    override fun onExport() {
        findNavController().navigate(
            R.id.action_exportFragment_to_exportProcessFragment,
            Bundle().apply {
                putIntArray("page_ids", pageIDs.toIntArray())
                putBoolean("is_seperate", true)
            }
        )
    }
}
