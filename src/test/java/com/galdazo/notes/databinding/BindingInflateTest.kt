package com.galdazo.notes.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.viewbinding.ViewBinding
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.R
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        GaldazoData.context = RuntimeEnvironment.getApplication()
        val dir = File(javaClass.classLoader!!.getResource("com/galdazo/notes/databinding/ToolbarBinding.class")!!.toURI()).parentFile
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") }.map { Class.forName("com.galdazo.notes.databinding." + it.removeSuffix(".class")) }
        assertTrue(bindings.size > 150)
        val failures = bindings.mapNotNull { binding ->
            val inflate = binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            assertTrue(Modifier.isStatic(inflate.modifiers))
            // Activity layouts hold fragments, which only a FragmentActivity hosts; plain ones stand
            // in for them, as the screens are not what this test is about.
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
            activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String) = Fragment()
            }
            val context = ContextThemeWrapper(activity, R.style.AppTheme)
            try {
                val result = inflate.invoke(null, LayoutInflater.from(context), FrameLayout(context), false)
                // A data binding leaves a field null where its layout lacks the view.
                val missing = binding.fields.filter {
                    (View::class.java.isAssignableFrom(it.type) || ViewBinding::class.java.isAssignableFrom(it.type)) &&
                        it.get(result) == null && "${binding.simpleName}.${it.name}" !in SW600DP_LAND_ONLY
                }
                if (missing.isEmpty()) null else "${binding.simpleName}: no ${missing.map { it.name }}"
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }

    companion object {
        /** Views that only the layout-sw600dp-land variant holds. */
        private val SW600DP_LAND_ONLY = setOf("FragmentSettingsBinding.contentSettings", "FragmentSettingsBinding.settingsRenaming")
    }
}
