package com.galdazo.notes

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component?.packageName == app.packageName) activity = start(next) else Thread.sleep(50)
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
        walk(activity.window.decorView)
        return views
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

    /** From the launcher through "Skip" to MainActivity's home, as a user with no pen goes. */
    fun home(): Activity {
        val skip = RuntimeEnvironment.getApplication().getString(R.string.LS_Splash_skipButtonText)
        var screen = follow(launcher()) { it is com.galdazo.notes.ui.main.MainActivity || viewWithText(it, skip) != null }
        if (screen !is com.galdazo.notes.ui.main.MainActivity) {
            viewWithText(screen, skip)!!.performClick()
            screen = follow(screen) { it is com.galdazo.notes.ui.main.MainActivity }
        }
        idle(2_000)
        return screen
    }

    /** Taps the view [id] of the screen, then lets the app answer for [millis]. */
    fun tap(activity: Activity, id: Int, millis: Long = 1_000) {
        activity.findViewById<View>(id).performClick()
        idle(millis)
    }

    /** Taps the toolbar's navigation button (the home screen's menu icon, elsewhere the back arrow). */
    fun tapToolbarNavigation(activity: Activity) {
        val toolbar = activity.findViewById<ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        idle(1_000)
    }

    /** Lets the app run until [done] or [timeoutMillis]; true when done. */
    fun waitFor(timeoutMillis: Long = 30_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            idle(200)
        }
        return true
    }

    /** The shown views of [type] on the screen. */
    fun <T : View> shownViews(activity: Activity, type: Class<T>): List<T> {
        val views = mutableListOf<T>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (type.isInstance(view)) views += type.cast(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return views
    }

    /** Types [pin] on the screen's PIN pad, a tap on each key where the pad drew it. */
    fun enterPin(activity: Activity, pin: String) {
        val pad = shownViews(activity, com.galdazo.notes.widget.pin.PinCodeView::class.java).first()
        pad.draw(Canvas(Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888)))
        val keys = pad.javaClass.getDeclaredField("mKeysHolder").apply { isAccessible = true }.get(pad)
        val keyRect = keys.javaClass.getDeclaredMethod("getKeyRect", String::class.java).apply { isAccessible = true }
        for (digit in pin) {
            val key = keyRect.invoke(keys, digit.toString()) as android.graphics.RectF
            pad.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, key.centerX(), key.centerY(), 0))
        }
        idle(1_000)
    }

    /**
     * From the launcher through the splash's "Add pen" and the pen wizard (search, the pen's PIN, its name) to the
     * wizard's finish screen, with [pen] switched on near the phone. The phone has Bluetooth and location on and the
     * user grants the Bluetooth permissions.
     */
    fun addPen(pen: kr.neolab.sdk.pen.SimulatedPen): Activity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.POST_NOTIFICATIONS)
        val adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(adapter.getRemoteDevice(pen.macAddress)).setName(pen.deviceName)
        pen.switchOn()
        val splash = follow(launcher()) { it.findViewById<View>(R.id.splash_btn_add_pen)?.isShown == true }
        tap(splash, R.id.splash_btn_add_pen)
        val wizard = follow(splash) { it is com.galdazo.notes.ui.home.HomeActivity }
        idle(1_000)
        tap(wizard, R.id.prStartBtnNext)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        waitFor { scanner.scanCallbacks.isNotEmpty() }
        scanner.scanCallbacks.forEach { it.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, pen.scanResult()) }
        if (pen.pin != null) {
            waitFor { shownViews(wizard, com.galdazo.notes.widget.pin.PinCodeView::class.java).isNotEmpty() }
            enterPin(wizard, pen.pin)
        }
        waitFor { wizard.findViewById<View>(R.id.pm_register_name_name_txtinputlayout)?.isShown == true }
        wizard.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.pm_register_name_name_txtinputlayout).editText!!.apply {
            if (text.isNullOrEmpty()) setText(pen.deviceName)
            dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        }
        waitFor { wizard.findViewById<View>(R.id.text_password)?.isShown == true }
        return wizard
    }

    /** The texts of the dialog that shows last (an alert, for one), or none. */
    fun dialogTexts(): List<String> {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && !view.text.isNullOrBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        return texts
    }

    /** Taps the first shown item of the first list on the screen that has one (a notebook, a page). */
    fun tapFirstItem(activity: Activity) {
        waitFor { shownViews(activity, androidx.recyclerview.widget.RecyclerView::class.java).any { it.childCount > 0 } }
        shownViews(activity, androidx.recyclerview.widget.RecyclerView::class.java).first { it.childCount > 0 }.getChildAt(0).performClick()
        idle(1_000)
    }

    /**
     * Until the host runs JobIntentServices as the system does: PenWorker started as JobScheduler would start it, so
     * that the pen's dots reach its DrawSaver.
     */
    fun startPenWorker() {
        val worker = Robolectric.buildService(com.galdazo.notes.service.PenWorker::class.java).create().get()
        worker.javaClass.getDeclaredMethod("onHandleWork", android.content.Intent::class.java).apply { isAccessible = true }
            .invoke(worker, android.content.Intent())
    }

    /** [pen] writes a short stroke at ([x], [y]) on [page] of notebook [note] (section 3, owner 27, as the archive's notebooks). */
    fun write(pen: kr.neolab.sdk.pen.SimulatedPen, note: Int, page: Int, x: Float = 20f, y: Float = 30f) {
        pen.down(3, 27, note, page, x, y, 200)
        pen.move(x + 2f, y + 1f, 200)
        pen.move(x + 4f, y + 3f, 200)
        pen.up(x + 5f, y + 4f, 200)
        idle(2_000)
    }

    /** With [pen] added, it writes page 1 of notebook 753; the home screen shows the notebook, a tap opens its pages. */
    fun writtenNotebook(pen: kr.neolab.sdk.pen.SimulatedPen): Activity {
        val wizard = addPen(pen)
        tap(wizard, R.id.pr_finish_btn_start)
        val main = follow(wizard) { it is com.galdazo.notes.ui.main.MainActivity }
        startPenWorker()
        write(pen, 753, 1)
        waitFor { main.findViewById<View>(R.id.note_image)?.isShown == true }
        tap(main, R.id.note_image)
        return follow(main) { it is com.galdazo.notes.ui.note.pages.PagesActivity }.also { idle(1_000) }
    }

    /** The export screen of the written notebook's pages ("export all" of its page list). */
    fun exportScreen(pen: kr.neolab.sdk.pen.SimulatedPen): Activity {
        val pages = writtenNotebook(pen)
        tap(pages, R.id.pagelist_backup)
        return follow(pages) { it is com.galdazo.notes.ui.note.export.ExportActivity }.also { idle(2_000) }
    }

    /** On the export screen, picks the export type titled [title] and taps "proceed". */
    fun exportAs(export: Activity, title: String) {
        var button: View = viewWithText(export, title)!!
        while (button !is com.galdazo.notes.ui.note.export.ExportTypeBtn) button = button.parent as View
        button.performClick()
        idle(500)
        tap(export, R.id.export_proceed)
    }

    /** Taps the button of the showing dialog that reads [text]. */
    fun tapDialogButton(text: String) {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.performClick()
        idle(1_000)
    }
}
