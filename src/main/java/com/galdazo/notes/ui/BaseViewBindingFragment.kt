/*
 * Inflates the subclass's view binding in onCreateView and clears it in onDestroyView. As a
 * result, binding is usable only between those two calls, and reading it outside that span throws
 * through the !! operator.
 */
package com.galdazo.notes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {

    abstract fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    private var mFragmentBinding: VB? = null

    val binding: VB get() = mFragmentBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mFragmentBinding = initViewBinding(inflater, container) ?: throw IllegalArgumentException("Binding null")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mFragmentBinding = null
    }
}
