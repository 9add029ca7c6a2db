package com.galdazo.notes.ui.main

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.databinding.TransferStrokesFragmentBinding
import com.galdazo.notes.util.PenFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransferStrokesFragment : PenFragment<TransferStrokesFragmentBinding>() {
    
    private val mViewModel: TransferStrokesViewModel by viewModel()
    
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): TransferStrokesFragmentBinding {
        return TransferStrokesFragmentBinding.inflate(inflater, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.onMoveTOBackgroundClick = View.OnClickListener {
            findNavController().navigateUp()
        }
        
        mViewModel.transferPenDataNotes(requireContext(), penAddress).observe(viewLifecycleOwner, {
            // The bar's max is raised to current when current is larger, so current 12 with max 10
            // gives a max of 12.
            binding.penTransferStrokesMaxProgress = if(it.max > it.current) it.max else it.current
            binding.penTransferStrokesProgress = it.current
            
            // Reset progress after complete
            if(it.max == it.current) {
                // The 500 ms delay lets the full bar show briefly before it returns to 0.
                Handler().postDelayed({
                    binding.penTransferStrokesProgress = 0
                }, 500)
            }
        })
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Closes the transfer only when the fragment itself is destroyed, not when a configuration
        // change recreates it with the same view model; requireContext needs the fragment still
        // attached at this point.
        if (!requireActivity().isChangingConfigurations) mViewModel.close(requireContext())
    }
}
