package com.galdazo.notes.databinding

import android.view.ContextThemeWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

/**
 * Each binding class of the build inflates its layout and finds every view it holds. Classes are
 * looked up by layout name, so the check covers whichever binding classes the build compiles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutBindingTest {

    @Test
    fun everyBindingFindsItsViews() {
        // PinCodeView reads the context that the app's start stores.
        GaldazoData.context = RuntimeEnvironment.getApplication()
        for (layout in R.layout::class.java.fields) {
            val name = layout.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"
            val type = try {
                Class.forName("com.galdazo.notes.databinding.$name")
            } catch (e: ClassNotFoundException) {
                continue
            }
            // Each layout in an activity of its own, as nav hosts of the same id can't share one. Their nav hosts
            // get an empty fragment, so no screen of the app starts.
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String): Fragment = EmptyFragment()
            }
            val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.AppTheme))
            val binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, FrameLayout(activity), false)
            for (field in type.fields) {
                // content_settings and settings_renaming are in the tablet variant of fragment_settings only.
                if (Modifier.isStatic(field.modifiers) || field.name == "contentSettings" || field.name == "settingsRenaming") continue
                assertNotNull("${layout.name}: ${field.name}", field.get(binding))
            }
        }
    }
}

/** Stands for the screens of the nav hosts: an empty view. */
class EmptyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) = FrameLayout(inflater.context)
}
