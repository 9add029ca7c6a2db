/*
 * Lets the user point the import at the notes folder. On Android Q and later it opens the system
 * folder-tree picker on the primary storage volume. The picked URI is then checked: a volume root
 * is rejected and persistable read permission is taken. A pick of the parent Documents/Galdazo
 * folder is resolved to its notes child. Only a URI whose encoded path ends with the encoded
 * targetDirectory reaches onFileFound. Below Q it skips the picker and hands a file URI under
 * external storage straight to onFileFound.
 */
package com.galdazo.notes.ui.import_

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import com.galdazo.notes.databinding.ItemImportFragmentSelectFolderBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import timber.log.Timber
import java.io.File

class ImportPagerSelectFolderFragment() :
    BaseViewBindingFragment<ItemImportFragmentSelectFolderBinding>() {

    /**
     * Used in two ways: as a file path below Q, and in encoded form to validate picked tree URIs.
     */
    private val targetDirectory = "Galdazo/GaldazoNotes(DO NOT MODIFY)"
    private val openDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    it.data?.let { uri ->
                        Timber.d("got uri: $uri")
                        var uriToCheck = uri
                        val fixedUri = Uri.decode(uri.toString())
                        // A decoded tree URI that ends in ':' has nothing after the volume id,
                        // meaning the whole volume root was picked.
                        if (fixedUri.endsWith(":")) {
                            Toast.makeText(requireContext(), "Cannot use root folder!", Toast.LENGTH_SHORT).show()
                            return@registerForActivityResult
                        }
                        // The permission is taken before the path check, so it persists even when
                        // the path is then rejected as invalid.
                        requireContext().contentResolver?.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The parent folder was picked; look for the notes folder inside it
                        if (uri.path?.endsWith("Documents/Galdazo", true) == true) {
                            // Returns Uri.EMPTY when no matching child exists. Its encodedPath is
                            // null, which interpolates to "null", so the check below fails and
                            // "Invalid path" is shown.
                            uriToCheck = findNotesFolder(uri)
                        }
                        // Uri.encode turns '/' into %2F and spaces into %20, matching how tree
                        // URIs encode the document id. It leaves the parentheses as they are.
                        if ("${uriToCheck.encodedPath}".endsWith(Uri.encode(targetDirectory))) {
                            onFileFound(uriToCheck)
                        } else {
                            Toast.makeText(requireContext(), "Invalid path", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

    /**
     * Set by the owner. With the default no-op, a valid selection has no effect.
     */
    var onFileFound: (Uri) -> Unit = {}

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ItemImportFragmentSelectFolderBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.localMigrateDetailAccess.setOnClickListener {
            askPermission()
        }
    }

    private fun askPermission() {
        Timber.d("askPermission")
        val sm = activity?.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = sm.primaryStorageVolume.createOpenDocumentTreeIntent()
            openDocumentLauncher.launch(intent)
        } else {
            // No picker and no validation on this branch; the URI is passed on whether or not the
            // folder exists.
            val file = File(Environment.getExternalStorageDirectory(), "/${targetDirectory}")
            onFileFound(Uri.fromFile(file))
        }
    }

    /**
     * Looks only at direct children and returns the first one whose decoded path ends with the
     * folder name. fromTreeUri must not return null here.
     */
    private fun findNotesFolder(treeUri: Uri): Uri {
        val docFile = DocumentFile.fromTreeUri(requireContext(), treeUri)!!
        listFiles(docFile).forEach {
            Timber.d("got uri: $it")
            val uriOfFound = it
            val fixedUri = Uri.decode(it.encodedPath ?: "")
            if (fixedUri.endsWith("GaldazoNotes(DO NOT MODIFY)")) {
                return uriOfFound
            }
        }
        return Uri.EMPTY
    }

    /**
     * Children without a name are skipped. A non-directory gives an empty list.
     */
    fun listFiles(folder: DocumentFile): List<Uri> {
        return if (folder.isDirectory) {
            folder.listFiles()
                .mapNotNull { if (it.name == null) null else it.uri }
        } else emptyList()
    }
}
