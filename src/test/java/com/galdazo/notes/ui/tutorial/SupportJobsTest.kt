/*
 * The tests reach Menu > Support on a home screen built when the test instance is made. JUnit
 * makes a new instance for each test method, so each test gets its own home screen. install
 * registers a fake app with Robolectric's package manager so that an intent resolves to it, and
 * installBrowser adds a Custom Tabs service to that app. Most tests tap an item before and after
 * such an install, then compare what AppStart.intentsToOtherApps returns for the two taps.
 */
package com.galdazo.notes.ui.tutorial

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.Phone
import com.galdazo.notes.R
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteDao
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Menu > Support's version, rating, support page and feedback mail, and the crash report offered at the start after a
 * crash. Each link or mail goes first to a phone without the app that takes it (the app's own fallback), then to one
 * with it installed.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SupportJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built per instance, so each test starts from a fresh home screen.
     */
    private val main = AppStart.home()

    /** Installs an app on the phone whose activity takes [intent] (and, for a browser, Custom Tabs). */
    private fun install(pkg: String, intent: Intent, customTabs: Boolean = false) {
        val phone = shadowOf(app.packageManager)
        // Only activityInfo is set, so the app answers activity queries for this exact intent.
        phone.addResolveInfoForIntent(intent, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
        // Custom Tabs support is found by querying services for ACTION_CUSTOM_TABS_CONNECTION
        // limited to the package, so this second entry makes pkg a Custom Tabs browser.
        if (customTabs) phone.addResolveInfoForIntent(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(pkg),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = pkg; name = "$pkg.Tabs" } })
    }

    private fun installBrowser() = install("org.example.browser", Intent(Intent.ACTION_VIEW, Uri.parse("http://")), customTabs = true)

    private fun support() {
        AppStart.menu(main, R.id.menu_support)
        // The result is dropped here. The later counts, such as the two intents in the rate test,
        // only count taps made after this call.
        AppStart.intentsToOtherApps()
    }

    @Test
    fun versionShown() {
        support()
        AppStart.report(main, "l1-about")
        // The text is the label resource, a space, then the version name 1.8.8.
        assertEquals("${app.getString(R.string.LS_MenuSupport_Cell_About_text1)} 1.8.8", main.findViewById<TextView>(R.id.textAboutVersion).text.toString())
    }

    @Test
    fun rateOpensTheStorePage() {
        support()
        AppStart.tap(main, R.id.textRateApp)
        installBrowser()
        AppStart.tap(main, R.id.textRateApp)
        val opened = AppStart.intentsToOtherApps()
        // Both taps send the same store URL: the first with no browser installed, the second with
        // one.
        assertEquals(List(2) { "market://details?id=com.galdazo.notes" }, opened.map { it.dataString })
        // Only the second intent carries EXTRA_SESSION, which marks a Custom Tabs launch and is
        // possible only once a Custom Tabs browser is installed.
        assertEquals(listOf(false, true), opened.map { it.hasExtra(CustomTabsIntent.EXTRA_SESSION) })
    }

    @Test
    fun supportPageOpens() {
        support()
        AppStart.tap(main, R.id.textAboutSupport)
        // With no browser, the page opens in the app's own WebView; single() requires exactly one
        // shown.
        val web = AppStart.shownViews(main, WebView::class.java).single()
        assertEquals("https://store.example/rto/support", shadowOf(web).lastLoadedUrl)
        // The dialog holding that WebView is dismissed before the second tap, so it is not counted
        // again.
        ShadowDialog.getLatestDialog().dismiss()
        installBrowser()
        AppStart.tap(main, R.id.textAboutSupport)
        val tab = AppStart.intentsToOtherApps().single()
        assertEquals("https://store.example/rto/support", tab.dataString)
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun feedbackMailHasTheLogAttached() {
        val notes = GlobalContext.get().get<NoteDao>()
        // Notes of types 700 and 701 are saved so the mail body must mention "(700)" and "(701)".
        runBlocking { for (type in listOf(700, 701)) notes.save(Note(noteType = type, cover = null, name = "N$type", pageCount = 0)) }
        support()
        AppStart.tap(main, R.id.textContactUs)
        install("org.example.mail", Intent(Intent.ACTION_SEND).setType("text/plain"))
        AppStart.tap(main, R.id.textContactUs)
        // The destructuring needs at least two intents. The first, sent with no mail app
        // installed, must be a chooser, and the second is the mail itself.
        val (chooser, mail) = AppStart.intentsToOtherApps()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail wrapped in the chooser and the direct one must carry the same address, note
        // types and log.
        for (sent in listOf(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!, mail)) {
            assertEquals("notesapp@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.let { "(700)" in it && "(701)" in it })
            val log = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.galdazo.notes.fileprovider", log.authority)
            // The whole app data directory, the parent of filesDir, is searched for a non-empty
            // file named like the URI's last segment.
            assertTrue(app.filesDir.parentFile!!.walk().any { it.name == log.lastPathSegment && it.length() > 0 })
        }
    }

    @Test
    fun afterACrashTheNextStartOffersTheReport() {
        // The thread's uncaught exception reaches the crash handler, and join() waits for it to
        // finish before the crash is read.
        Thread { throw IllegalStateException("a crash") }.apply { start(); join() }
        assertEquals("a crash", Phone.takeCrashes().single().message)
        var next = AppStart.home()
        // The next start may show the report dialog late, so the wait ends on either the share
        // button or any dialog text.
        AppStart.waitFor { next.findViewById<android.view.View>(R.id.btn_share) != null || AppStart.dialogTexts().isNotEmpty() }
        AppStart.report(next, "l5-crash-report")
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_share))
        // Sharing sends exactly one intent, a chooser, and the mail it wraps is read from
        // EXTRA_INTENT.
        val share = AppStart.intentsToOtherApps().single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("reports@acme.example", share.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
        // A further start after the report was shared must show no dialog within 2 seconds.
        next = AppStart.home()
        AppStart.idle(2_000)
        assertTrue(ShadowDialog.getLatestDialog().let { it == null || !it.isShowing })
    }
}
