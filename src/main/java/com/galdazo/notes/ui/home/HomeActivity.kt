package com.galdazo.notes.ui.home

import android.os.Bundle
import com.galdazo.notes.databinding.ActivityHomeBinding
import com.galdazo.notes.ui.BaseActivity

/**
 * Hosts the pen registration wizard (nav_graph_pen_registration). Started with "param_pen_init"
 * from the pen settings, its cancel returns there instead of to the splash screen.
 */
class HomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityHomeBinding.inflate(layoutInflater).root)
    }

    // The container's NavHostFragment has its controller once its view exists, after onCreate.
    override fun onStart() {
        super.onStart()
        initListener()
    }
}
