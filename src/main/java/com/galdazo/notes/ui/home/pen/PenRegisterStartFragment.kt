/*
 * Shows the first step of pen registration: a swipeable pager of pen images, a next button that
 * moves to the search step, and a cancel button that closes the activity. All wiring happens in
 * onViewCreated, which also clears the activity's view-model store and so discards every view
 * model the activity held. The nested adapter shows one pager page per drawable id in its array.
 */
package com.galdazo.notes.ui.home.pen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenRegisterStartBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.splash.SplashActivity

class PenRegisterStartFragment : BaseViewBindingFragment<FragmentPenRegisterStartBinding>() {
    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPenRegisterStartBinding {
        return FragmentPenRegisterStartBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.prStartBtnNext.setOnClickListener {
            findNavController().navigate(R.id.action_penRegisterStartFragment_to_penRegisterSearchFragment)
        }

        binding.toolbar.toolbarTitle.setText(R.string.LS_Wizard_title)

        binding.toolbar.toolbarCancel.setOnClickListener {
            // Cancel opens SplashActivity first only when the activity was started without the
            // param_pen_init extra; in both cases the activity then finishes.
            if (!requireActivity().intent.hasExtra("param_pen_init")) {
                startActivity(Intent(requireActivity(), SplashActivity::class.java))
            }
            requireActivity().finish()
        }

        binding.prStartPager.adapter = PenPagerAdapter()
        // Leaves a 120 pixel gap between neighbouring pages while swiping.
        binding.prStartPager.setPageTransformer(MarginPageTransformer(120))
        requireActivity().viewModelStore.clear()

    }

    class PagerVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    class PenPagerAdapter : RecyclerView.Adapter<PagerVH>() {
        /**
         * Holds a single drawable id, so getItemCount returns 1 and onBindViewHolder only ever
         * sees position 0.
         */
        private val pens = intArrayOf(R.drawable.ic_pen_1)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerVH {
            return PagerVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pager_pen, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return pens.size
        }

        override fun onBindViewHolder(holder: PagerVH, position: Int) {
            holder.itemView.findViewById<ImageView>(R.id.image).setImageResource(pens[position])
        }

    }
}
