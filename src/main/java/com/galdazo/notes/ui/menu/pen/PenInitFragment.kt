/*
 * Shows one step whose next button opens HomeActivity with the boolean extra "param_pen_init" set
 * to true. It then calls the host activity's onBackPressed to leave this screen.
 */
package com.galdazo.notes.ui.menu.pen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galdazo.notes.databinding.FragmentPenInitBinding
import com.galdazo.notes.ui.home.HomeActivity

class PenInitFragment : Fragment() {
    private lateinit var binding: FragmentPenInitBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPenInitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached here rather than in onCreateView, so binding is already set
        // when it runs.
        binding.prInitBtnNext.setOnClickListener {
            startActivity(
                Intent(activity, HomeActivity::class.java).putExtra(
                    "param_pen_init",
                    true
                )
            )
            // If the fragment is detached, activity is null and nothing is popped, though
            // HomeActivity has already been started.
            activity?.onBackPressed()
        }
    }
}
