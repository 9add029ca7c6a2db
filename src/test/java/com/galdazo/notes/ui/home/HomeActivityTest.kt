package com.galdazo.notes.ui.home

import androidx.navigation.fragment.NavHostFragment
import com.galdazo.notes.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeActivityTest {
    @Test
    fun opensThePenRegistrationWizard() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.nav_pen_register_start_fragment, host.navController.currentDestination?.id)
    }
}
