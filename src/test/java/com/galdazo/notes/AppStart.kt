package com.galdazo.notes

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The host's part of starting the app: the launcher activity of the manifest, then each activity that the app itself
 * starts, with the main looper and the app's own threads running in between.
 */
object AppStart {

    /** The launcher activity of the manifest, as the phone's launcher starts it. */
    fun launcher(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Runs the app from [from], starting each activity that it starts itself, until [done] or the timeout. */
    fun follow(from: Activity, timeoutMillis: Long = 90_000, done: (Activity) -> Boolean): Activity {
        val app = RuntimeEnvironment.getApplication()
        var activity = from
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < deadline && !done(activity)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Phone.answerPermissions(activity)
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component?.packageName == app.packageName && !Phone.answersSignIn(activity, next)) activity = start(next)
            else Thread.sleep(50)
        }
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Idles the main looper for [millis] of app time while the app's own threads go on. */
    fun idle(millis: Long) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The user taps the shown view with [text], then the app goes on until [done] (by default, for a second). */
    fun tap(activity: Activity, text: String, done: ((Activity) -> Boolean)? = null): Activity {
        val view = checkNotNull(viewWithText(activity, text)) { "No \"$text\" on ${activity.javaClass.simpleName}: ${visibleTexts(activity)}" }
        view.performClick()
        if (done == null) return follow(activity, 1_000) { false }
        return follow(activity, done = done)
    }

    /** The user types [text] into the shown field that offers [hint] (or already holds it). */
    fun type(activity: Activity, hint: String, text: String) {
        val fields = mutableListOf<EditText>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is EditText && (view.hint?.toString() == hint || view.text.toString() == hint)) fields += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows(activity).forEach { walk(it) }
        checkNotNull(fields.firstOrNull()) { "No field \"$hint\" on ${activity.javaClass.simpleName}" }.setText(text)
    }

    /** Waits, with the app running, until [done] holds or [timeoutMillis] of real time have passed. */
    fun waitFor(timeoutMillis: Long = 30_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            idle(100)
        }
        return true
    }

    fun visibleTexts(activity: Activity): List<String> = shownTextViews(activity).map { it.text.toString() }

    /** The shown view with [text], as a user finds a button by its word. */
    fun viewWithText(activity: Activity, text: String): TextView? = shownTextViews(activity).firstOrNull { it.text.toString() == text }

    private fun shownTextViews(activity: Activity): List<TextView> {
        val views = mutableListOf<TextView>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && !view.text.isNullOrBlank()) views += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows(activity).forEach { walk(it) }
        return views
    }

    /** The activity's window, then the dialogs and pop-ups that it shows over it. */
    @Suppress("UNCHECKED_CAST")
    fun windows(activity: Activity): List<View> {
        val roots = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>
        fun ownedBy(context: Context?): Boolean = context === activity || context is ContextWrapper && ownedBy(context.baseContext)
        return listOf(activity.window.decorView) + roots.filter { it !== activity.window.decorView && ownedBy(it.context) }
    }

    /** Prints the activity that shows and its visible texts, and saves a PNG of the screen to target/app-start/. */
    fun report(activity: Activity, name: String) {
        val png = screenshot(activity, File("target/app-start/$name.png"))
        println("== ${activity.javaClass.name}")
        visibleTexts(activity).forEach { println("   $it") }
        println("   (screen: ${png.absolutePath})")
    }

    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
