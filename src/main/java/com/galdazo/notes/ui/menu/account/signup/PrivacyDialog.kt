/*
 * The binding lives only from onCreateView to onDestroyView. The page-finished callback reads the
 * field rather than a captured copy, so a load that ends after the view is gone changes nothing.
 */
package com.galdazo.notes.ui.menu.account.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.galdazo.notes.databinding.DialogPrivacyBinding

/**
 * Shows the page at the given address in a web view; the progress bar stays until it has loaded.
 */
class PrivacyDialog : DialogFragment() {

    /**
     * Nullable so onDestroyView can drop the views.
     */
    private var binding: DialogPrivacyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogPrivacyBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local copy for the setup below, so no null checks are needed.
        val binding = binding ?: return
        binding.textClose.setOnClickListener { dismiss() }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Reads the field, which onDestroyView may already have cleared.
                this@PrivacyDialog.binding?.privacyProgress?.visibility = View.GONE
            }
        }
        // requireArguments throws if the dialog was not created through newInstance, which stores
        // the address.
        binding.webView.loadUrl(requireArguments().getString(ARG_URL).orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val ARG_URL = "arg_url"

        fun newInstance(url: String) = PrivacyDialog().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
