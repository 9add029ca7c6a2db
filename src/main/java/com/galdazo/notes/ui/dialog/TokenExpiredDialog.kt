/*
 * Shows a session-expired alert with sign-in and cancel buttons, and keeps at most one on screen
 * through the shared isAlive flag. show checks the flag and sets it, and then newInstance stores
 * the two callbacks in companion fields. The new fragment reads those fields when a button is
 * tapped. Each button runs its callback, clears the flag and dismisses. onDismiss and onDestroy
 * also clear the flag, so a later show can open the dialog again.
 */
package com.galdazo.notes.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentDialogSessionExpiredBinding

class TokenExpiredDialog : AppCompatDialogFragment() {

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Cancelling is turned off both on the fragment and on the AlertDialog below, so only the
        // two buttons close it.
        isCancelable = false

        val builder = AlertDialog.Builder(requireContext(), R.style.CustomDialog)
        val view = View.inflate(requireContext(), R.layout.fragment_dialog_session_expired, null)
        val binder = FragmentDialogSessionExpiredBinding.bind(view)
        binder.btnCancel.setOnClickListener {
            mOnCancel?.invoke()
            isAlive = false
            dismiss()
        }

        binder.btnSignIn.setOnClickListener {
            mOnSignIn?.invoke()
            isAlive = false
            dismiss()
        }

        builder.setView(view)

        val alert = builder.create()
        isAlive = true
        alert.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // A transparent window background lets the inflated layout's own shape show instead of
            // the dialog's default frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return alert
    }

    override fun onDestroy() {
        super.onDestroy()
        isAlive = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isAlive = false
    }

    companion object {

        var isAlive = false
        private var mOnSignIn: (() -> Unit)? = null

        private var mOnCancel: (() -> Unit)? = null

        /**
         * The callbacks live in the companion, not in the instance, so a later call replaces them
         * for a dialog that is already showing.
         */
        fun newInstance(onSignIn: () -> Unit, onCancel: () -> Unit): TokenExpiredDialog {
            mOnCancel = onCancel
            mOnSignIn = onSignIn
            return TokenExpiredDialog()
        }

        fun show(
            supportFragmentManager: FragmentManager,
            onSignIn: () -> Unit,
            onCancel: () -> Unit
        ) {
            // Example: two expired-token responses arrive together. The first call sets isAlive,
            // and the second returns here without replacing the callbacks.
            if (isAlive) {
                return
            }
            isAlive = true
            newInstance(onSignIn, onCancel).show(supportFragmentManager, "TokenExpiredDialog")
        }
    }
}
