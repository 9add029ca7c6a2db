/*
 * First wizard page, which shows the current import source and, when Google is available, lets the
 * user switch it through a dialog. Each choice goes to the host through onType, and then the label
 * is refreshed. The label is re-read from the hosting ImportActivity each time, so it only changes
 * if onType updates that activity's type.
 */
package com.galdazo.notes.ui.import_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.log_sender.Logger
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ItemPagerImportStartBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.dialog.ChooseMigrationSourceDialog
import meldeto.FlavorController

class ImportPagerStartFragment(private val onType: (ImportPagerType) -> Unit) :
    BaseViewBindingFragment<ItemPagerImportStartBinding>() {

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ItemPagerImportStartBinding.inflate(inflater, container, false)

    /**
     * Falls back to LOCAL whenever reading from the host throws, for example when the activity is
     * not an ImportActivity or is null.
     */
    private val type: ImportPagerType
        get() {
            return try {
                (activity as ImportActivity).type
            } catch (e: Exception) {
                ImportPagerType.LOCAL
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        updateType()
        // Without Google the arrow is hidden and no click listener is attached, so the source
        // cannot be changed.
        if (FlavorController.isGoogleAvailable) {
            binding.chooseTypeButtonArrow.visibility = View.VISIBLE
            // The listener is only attached while an activity is present, and the dialog uses that
            // activity's fragment manager.
            activity?.supportFragmentManager?.let { manager ->
                binding.importStartType.setOnClickListener {
                    ChooseMigrationSourceDialog(
                        {
                            onType.invoke(ImportPagerType.GOOGLE)
                            updateType()
                        },
                        {
                            onType.invoke(ImportPagerType.LOCAL)
                            updateType()
                        },
                    ).show(manager, "ChooseMigrationSourceDialogFragment")
                }
            }
        } else {
            binding.chooseTypeButtonArrow.visibility = View.GONE
        }
    }

    private fun updateType() {
        // Logging happens inside the label choice, so every refresh logs a selection, including
        // the first one at view creation.
        binding.tvCurrentType.setText(
            if (type == ImportPagerType.GOOGLE) {
                Logger.migrationSelectGoogle()
                R.string.LS_MigrationWizard_First_type_Google
            } else {
                Logger.migrationSelectLocal()
                R.string.LS_MigrationWizard_First_type_Locale
            },
        )
    }
}
