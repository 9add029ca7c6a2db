package com.galdazo.notes

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import com.galdazo.notes.api.api.UserApi
import com.galdazo.notes.api.body.UserSignInBody
import com.galdazo.notes.api.body.UserSignUpBody
import com.galdazo.notes.api.tool.AppRest
import com.galdazo.notes.api.tool.AppRestTYPE
import com.galdazo.notes.databinding.FragmentAccountBinding
import com.galdazo.notes.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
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
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).also { startedActivities += it }.setup().get()

    /** The activities that the app's runs started: a new process has none of them (NewProcess ends them). */
    val startedActivities = mutableListOf<ActivityController<*>>()

    /** Idles the main looper for [millis] of app time while the app's own threads go on. */
    fun idle(millis: Long) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The user taps the shown view with [text], then the app goes on until [done] (by default, for a second). */
    fun tap(activity: Activity, text: String, timeoutMillis: Long = 90_000, done: ((Activity) -> Boolean)? = null): Activity {
        val view = checkNotNull(viewWithText(activity, text)) { "No \"$text\" on ${activity.javaClass.simpleName}: ${visibleTexts(activity)}" }
        view.performClick()
        if (done == null) return follow(activity, 1_000) { false }
        return follow(activity, timeoutMillis, done)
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

    /** The list [id] of [activity] scrolled down, as a user scrolls, until a row shows [text]: that row's view with it. */
    fun scrolledTo(activity: Activity, id: Int, text: String): TextView? {
        val list = activity.findViewById<ViewGroup>(id)
        waitFor { viewWithText(activity, text) != null || false.also { list.scrollBy(0, list.height / 2); idle(200) } }
        return viewWithText(activity, text)
    }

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

    /** The launcher, "Skip" on the splash, then MainActivity's home screen, as a new user starts the app. */
    fun home(): Activity {
        val skip = RuntimeEnvironment.getApplication().getString(R.string.LS_Splash_skipButtonText)
        val splash = follow(launcher()) { it is MainActivity || viewWithText(it, skip) != null }
        viewWithText(splash, skip)?.performClick()
        return follow(splash) { it is MainActivity }.also { idle(1_000) }
    }

    /** Taps [view] and lets the app answer. */
    fun tap(view: View) {
        view.performClick()
        idle(500)
    }

    /** Taps the view [id] of the screen, then lets the app answer for [millis]. */
    fun tap(activity: Activity, id: Int, millis: Long = 1_000) {
        activity.findViewById<View>(id).performClick()
        idle(millis)
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    /** Back to home, its menu button, then the menu's [item]. */
    fun menu(main: Activity, item: Int) {
        while (main.findNavController(R.id.nav_host_fragment).currentDestination?.id != R.id.nav_home && !main.isFinishing) main.onBackPressed()
        idle(500)
        val toolbar = main.findViewById<ViewGroup>(R.id.toolbar)
        tap((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
        tap(main, item)
    }

    /** The app's user API on the user server replacement, for a test's own account and checks. */
    val users: UserApi get() = AppRest(UserApi::class.java, AppRestTYPE.API).api()

    /** A new account [email] on the server. */
    fun register(email: String, password: String) {
        runBlocking { users.signUp(UserSignUpBody(email, password, "User", "test", false, false, false, false)) }
    }

    /** Menu > Account > Sign in. */
    fun signInScreen(main: Activity) {
        menu(main, R.id.menu_account)
        tap(account(main).accountBtnSingIn)
        tap(main, R.id.menu_signin_btn)
    }

    /** A new account [email] on the server, signed in from Menu > Account > Sign in as its user does. */
    fun signIn(main: Activity, email: String, password: String) {
        register(email, password)
        signInScreen(main)
        type(main, R.id.signin_email_edittext, email)
        type(main, R.id.signin_password_edittext, password)
        tap(main, R.id.signin_signin_btn)
        waitFor { main.findViewById<View>(R.id.menu_signin_btn) != null }
        main.onBackPressed()
        idle(500)
    }

    /** The account screen's binding, whose views a user taps. */
    fun account(main: Activity): FragmentAccountBinding =
        DataBindingUtil.findBinding(main.findViewById(R.id.account_sync_now))!!

    /** Whether the server takes [password] for [email]. */
    fun passwordWorks(email: String, password: String): Boolean =
        runCatching { runBlocking { users.signIn(UserSignInBody(email, password, "check")) } }.isSuccess

    /**
     * [link] tapped in another app (a mail): Android starts the activity whose intent filter takes it, or, when that
     * activity runs already ([running], singleTask), hands it over through onNewIntent as the user comes back to it.
     */
    fun openLink(link: String, running: Activity? = null): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(target.packageName, target.name)
        if (running?.javaClass?.name != target.name) return follow(start(intent)) { true }.also { idle(1_000) }
        controller(running, intent).pause().stop().newIntent(intent).restart().resume()
        idle(1_000)
        return running!!
    }

    /** Waits until [activity] finishes, then destroys it as Android does (its ViewModels cleared); false on timeout. */
    fun finished(activity: Activity): Boolean = waitFor { activity.isFinishing }.also {
        if (it) controller(activity, activity.intent).pause().stop().destroy()
        idle(1_000)
    }

    private fun controller(activity: Activity, intent: Intent): ActivityController<*> =
        ReflectionHelpers.callConstructor(ActivityController::class.java, from(Activity::class.java, activity), from(Intent::class.java, intent))

    /** Taps the shown dialog's [which] button (positive unless told). */
    fun tapDialog(which: Int = DialogInterface.BUTTON_POSITIVE) =
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(which))
    /** Taps the toolbar's navigation button (the home screen's menu icon, elsewhere the back arrow). */
    fun tapToolbarNavigation(activity: Activity) {
        val toolbar = activity.findViewById<ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        idle(1_000)
    }

    /** The shown views of [type] on the screen. */
    fun <T : View> shownViews(activity: Activity, type: Class<T>): List<T> {
        val views = mutableListOf<T>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (type.isInstance(view)) views += type.cast(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows(activity).forEach { walk(it) }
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
     * From the launcher through the splash's "Add pen" and the pen wizard (search, a tap on the pen found, its PIN or
     * "Skip" for none, its name) to the wizard's finish screen, with [pen] switched on near the phone; the user allows
     * the Bluetooth permissions.
     */
    fun addPen(pen: kr.neolab.sdk.pen.SimulatedPen): Activity {
        val app = RuntimeEnvironment.getApplication()
        pen.switchOn()
        var wizard = follow(launcher()) { viewWithText(it, app.getString(R.string.LS_Splash_skipButtonText)) != null }
        val allow = app.getString(R.string.LS_Bluetooth_Ask_Permissions_Dialog_Ok_Btn)
        wizard = tap(wizard, "Add pen") { viewWithText(it, "Next") != null }
        wizard = tap(wizard, "Next") { viewWithText(it, allow) != null }
        wizard = tap(wizard, allow) { it.findViewById<View>(R.id.prSearchGrid)?.isShown == true }
        val found = wizard.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.prSearchGrid)
        waitFor { found.childCount > 0 }
        found.getChildAt(0).performClick()
        waitFor { viewWithText(wizard, "Skip") != null || shownViews(wizard, com.galdazo.notes.widget.pin.PinCodeView::class.java).isNotEmpty() }
        if (pen.pin != null) enterPin(wizard, pen.pin) else tap(wizard, "Skip") { viewWithText(it, "Next") != null }
        waitFor { wizard.findViewById<View>(R.id.pm_register_name_name_txtinputlayout)?.isShown == true }
        val name = wizard.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.pm_register_name_name_txtinputlayout).editText!!
        // The field shows the pen's stored name once the screen has read the pen (Next does nothing before)
        waitFor { name.text.isNotEmpty() }
        name.setText(pen.deviceName)
        // A user taps Next again when the page has not gone on after a while (an answer of the pen can reach the
        // listener of another request that the wizard still has going, the search page's next connect)
        val finished = { it: Activity -> it.findViewById<View>(R.id.text_password)?.isShown == true }
        repeat(3) { if (!finished(wizard)) tap(wizard, "Next", 20_000, finished) }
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
        write(pen, 753, 1)
        waitFor { main.findViewById<View>(R.id.note_image)?.isShown == true }
        tap(main, R.id.note_image)
        return follow(main) { it is com.galdazo.notes.ui.note.pages.PagesActivity }.also { idle(1_000) }
    }

    /** The export screen of the written notebook's pages. */
    fun exportScreen(pen: kr.neolab.sdk.pen.SimulatedPen): Activity = exportScreen(writtenNotebook(pen))

    /** The export screen of a notebook's [pages] ("export all" of its page list). */
    fun exportScreen(pages: Activity): Activity {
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

    // --- accounts, cloud and support ---

    /** The intents that the app handed to other apps (a mail app, the store, a browser) since the last look, oldest first. */
    fun intentsToOtherApps(): List<Intent> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().reversed()

    /** Menu > Account > Sign up. */
    fun signUpScreen(main: Activity) {
        menu(main, R.id.menu_account)
        tap(account(main).accountBtnSingIn)
        tap(main, R.id.menu_signup_btn)
    }

    /** Account > the user's screen > Sign out; back on the account screen. */
    fun signOut(main: Activity) {
        tap(account(main).accountBtnUserInfo)
        tap(main, R.id.textSignOut)
        waitFor { com.galdazo.notes.api.sync.SecureStorage.userToken() == null }
    }

    /** Menu > Account > the OneDrive tile, whose sign-in screen signs the MSAL stand-in's account in and closes. */
    fun signInOneDrive(main: Activity): Activity {
        menu(main, R.id.menu_account)
        tap(account(main).accountDriveMS)
        return follow(main) { it is com.galdazo.notes.ui.settings.AccountSettingsActivity }.also { finished(it) }
    }

    // --- pen registration, connection and settings ---

    /** A flag the app keeps with BooleanPref (its property's name is the key). */
    fun flag(name: String): Boolean = androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(name, false)

    /** [pen] added and Start: the home screen, with the onboarding survey that opens over it once skipped. */
    fun penHome(pen: kr.neolab.sdk.pen.SimulatedPen): Activity = registered(pen).also { (_, survey) ->
        tap(survey, "Skip")
        finished(survey)
    }.first

    /** [pen] added and Start: the home screen and the onboarding survey that the wizard opens over it. */
    fun registered(pen: kr.neolab.sdk.pen.SimulatedPen): Pair<Activity, Activity> {
        var survey: Activity? = null
        val main = tap(addPen(pen), "Start") { if (it is com.galdazo.notes.ui.tutorial.TutorialSurveyActivity) survey = it; it is MainActivity }
        return main to (survey ?: follow(main) { it is com.galdazo.notes.ui.tutorial.TutorialSurveyActivity })
    }

    /** The pen icon of the home toolbar: the settings screen of the connected [pen]. */
    fun penSettings(pen: kr.neolab.sdk.pen.SimulatedPen): Activity = penSettings(penHome(pen))

    fun penSettings(main: Activity): Activity {
        tap(main, R.id.toolbar_menu_pen)
        return follow(main) { it is com.galdazo.notes.ui.settings.SettingsActivity }.also { idle(2_000) }
    }

    /** From home: the pen's settings, "Disconnect" (the app then leaves the pen alone), then the pen icon forces a connect. */
    fun reconnect(main: Activity): Boolean {
        val settings = penSettings(main)
        tap(settings, settings.getString(R.string.LS_PenSettings_ButtonText_disconnect)) { it.isFinishing }
        finished(settings)
        idle(3_000)
        if (kr.neolab.sdk.pen.MultiPenCtrl.getInstance().connectedDevice.isNotEmpty()) return false
        tap(main, R.id.toolbar_menu_pen, 5_000)
        return waitFor { kr.neolab.sdk.pen.MultiPenCtrl.getInstance().connectedDevice.isNotEmpty() }
    }

    /** The switch of the settings row titled [title] (a MenuBtnView), tapped as a user toggles it. */
    fun toggle(activity: Activity, title: String) {
        var row: View = checkNotNull(viewWithText(activity, title)) { "No \"$title\": ${visibleTexts(activity)}" }
        while (row !is com.galdazo.notes.ui.component.MenuBtnView) row = row.parent as View
        tap(DataBindingUtil.getBinding<com.galdazo.notes.databinding.ViewMemuBtnBinding>(row.getChildAt(0))!!.menubtnSwitcher)
    }

    /** Taps the list row (or other clickable view) that shows [text]. */
    fun tapRow(activity: Activity, text: String) {
        var row: View = checkNotNull(viewWithText(activity, text)) { "No \"$text\": ${visibleTexts(activity)}" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        tap(row)
    }

    /** The stored pen of [address]. */
    fun storedPen(address: String): com.galdazo.notes.database.Pen? =
        runBlocking { org.koin.core.context.GlobalContext.get().get<com.galdazo.notes.database.repository.PenRepository>().penByAnyAddress(address) }

    // --- written pages, notebooks and tags ---

    /** The rows of [sql] with [args] in the app's database, each as its columns joined by ", ". */
    fun rows(sql: String, vararg args: Any): List<String> =
        com.galdazo.notes.database.NoteDB.getInstance(RuntimeEnvironment.getApplication()).openHelper.readableDatabase.query(sql, args)
            .use { c -> List(c.count) { c.moveToNext(); (0 until c.columnCount).joinToString { i -> c.getString(i) ?: "null" } } }

    /** [pen] added from the splash and started: the home screen. */
    fun started(pen: kr.neolab.sdk.pen.SimulatedPen): Activity {
        return registered(pen).first.also { idle(1_000) }
    }

    /** [pen] writes on [page] of [note] and the app opens that page: its page screen once the page shows. */
    fun openedPage(pen: kr.neolab.sdk.pen.SimulatedPen, from: Activity, note: Int, page: Int): com.galdazo.notes.ui.note.SmartNoteActivity {
        val pens = kr.neolab.sdk.pen.MultiPenCtrl.getInstance()
        waitFor { pen.macAddress in pens.connectedDevice }
        write(pen, note, page)
        val opened = follow(from) { it is com.galdazo.notes.ui.note.SmartNoteActivity }
        check(opened is com.galdazo.notes.ui.note.SmartNoteActivity) { "Not opened: ${pens.connectedDevice} offline ${pen.memory.size} ${opened.javaClass.simpleName}" }
        covered(from)
        waitFor { opened.currentPage?.page?.pageID == page }
        return opened
    }

    /** The user goes back from [opened] to [below] ([covered] while [opened] showed), which Android starts again. */
    fun back(opened: Activity, below: Activity) {
        opened.onBackPressed()
        finished(opened)
        uncovered(below)
    }

    /** The phone turned: Android recreates [activity] from its saved state; the new one. */
    fun rotated(activity: Activity): Activity = startedActivities.single { it.get() === activity }.recreate().get().also { idle(1_000) }

    /** Android stops [below] while another screen covers it. */
    fun covered(below: Activity) {
        controller(below, below.intent).pause().stop()
    }

    /** The user comes back to [below] ([covered] while another app showed), which Android starts again. */
    fun uncovered(below: Activity) {
        controller(below, below.intent).restart().resume()
        idle(1_000)
    }

    /** In the shown tag sheet, taps the tags [names] and saves. */
    fun pickTags(activity: Activity, vararg names: String) {
        names.forEach { tapRow(activity, it) }
        shownViews(activity, View::class.java).first { it.id == R.id.usertags_save_btn }.performClick()
        idle(1_000)
    }

    /** From home, [pen] writes pages 1..[pages] of [note] (the first opens); back home, a tap on the first notebook opens its pages. */
    fun notebookPages(pen: kr.neolab.sdk.pen.SimulatedPen, main: Activity, note: Int, pages: Int = 2): Activity {
        val opened = openedPage(pen, main, note, 1)
        for (page in 2..pages) write(pen, note, page)
        back(opened, main)
        waitFor { main.findViewById<View>(R.id.note_image)?.isShown == true }
        tap(main, R.id.note_image)
        return follow(main) { it is com.galdazo.notes.ui.note.pages.PagesActivity }.also { idle(1_000) }
            .also { check(it is com.galdazo.notes.ui.note.pages.PagesActivity) { "No pages screen: ${it.javaClass.simpleName} ${visibleTexts(it)}" } }
    }

    /** Types [text] into the field of the dialog that shows last (a new tag's name). */
    fun typeInDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        fun find(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.setText(text)
    }
}

// --- planner pages, dialogs and written notebooks ---

/** With [pen] added, it writes page 1 of planner notebook 753, and its page opens from the notebook's page list. */
fun AppStart.plannerPage(pen: kr.neolab.sdk.pen.SimulatedPen): Activity {
    val pages = writtenNotebook(pen)
    // Calendar access allowed beforehand: the phone's answer to the app's nested asks (write, then read) is not played.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
    tapFirstItem(pages)
    return follow(pages) { it is com.galdazo.notes.ui.note.SmartNoteActivity }.also { answer(it, "Choose") }
}

/** The app goes on (the user allowing what it asks) until one of its shown dialogs offers [button], which the user taps. */
fun AppStart.answer(activity: Activity, button: String) {
    fun find(view: View): View? = if (view is TextView && view.isShown && view.text.toString() == button) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { find(it.window!!.decorView) }
    follow(activity, 30_000) { shown() != null }
    tap(checkNotNull(shown()) { "No \"$button\" over ${visibleTexts(activity)}" })
    idle(500)
}

/** Taps the last shown view with [text] (a list's row under its section of the same name). */
fun AppStart.tapLast(activity: Activity, text: String) {
    tap(checkNotNull(shownViews(activity, TextView::class.java).lastOrNull { it.text.toString() == text }) { "No \"$text\": ${visibleTexts(activity)}" })
    idle(1_000)
}

/** The display name of the calendar connected to notebook [noteType], or null. */
fun AppStart.calendarOf(noteType: Int): String? {
    val db = com.galdazo.notes.database.NoteDB.getInstance(RuntimeEnvironment.getApplication()).openHelper.readableDatabase
    val json = db.query("SELECT connectedCalendar FROM notes WHERE noteType = ?", arrayOf(noteType)).use { if (it.moveToFirst()) it.getString(0) else null }
    return json?.let { com.google.gson.Gson().fromJson(it, com.galdazo.notes.model.CalendarItem::class.java).displayName }
}

/** With [pen] added, it writes page 1 of notebook [noteType]; the notebook's page list, then the page, opens. */
fun AppStart.openPage(pen: kr.neolab.sdk.pen.SimulatedPen, noteType: Int): Activity {
    val wizard = addPen(pen)
    tap(wizard, R.id.pr_finish_btn_start)
    val main = follow(wizard) { it is MainActivity }
    write(pen, noteType, 1)
    waitFor { main.findViewById<View>(R.id.note_image)?.isShown == true }
    tap(main, R.id.note_image)
    val pages = follow(main) { it is com.galdazo.notes.ui.note.pages.PagesActivity }.also { idle(1_000) }
    tapFirstItem(pages)
    return follow(pages) { it is com.galdazo.notes.ui.note.SmartNoteActivity }.also { follow(it, 2_000) { false } }
}

/** With [pen] added ("Start"), it writes page 1 of notebook 700 and page 4 of 701; the home screen once both are saved. */
fun AppStart.twoWrittenNotebooks(pen: kr.neolab.sdk.pen.SimulatedPen): Activity {
    val main = started(pen)
    write(pen, 700, 1)
    write(pen, 701, 4, 40f, 50f)
    waitFor { rows("SELECT COUNT(*) FROM stroke_points").single().toInt() >= 8 && rows("SELECT COUNT(*) FROM notes").single() == "2" }
    return main
}

// --- shared storage and the folder picker ---

/**
 * The phone's shared storage as its documents provider (the Files app's) serves it, with the primary volume that the
 * folder picker starts at: a folder on this machine, documents named "primary:<path>". Returns the folder of [path].
 */
fun AppStart.sharedStorage(path: String): File {
    val app = RuntimeEnvironment.getApplication()
    SharedStorage.root = java.nio.file.Files.createTempDirectory("shared-storage").toFile()
    shadowOf(app.getSystemService(android.os.storage.StorageManager::class.java)).addStorageVolume(
        org.robolectric.shadows.StorageVolumeBuilder("emulated", SharedStorage.root, "Internal storage", android.os.Process.myUserHandle(), "mounted")
            .setIsPrimary(true).setIsEmulated(true).build())
    Robolectric.setupContentProvider(SharedStorage::class.java, SharedStorage.AUTHORITY)
    // a documents provider, as the phone's is
    val provider = android.content.pm.ProviderInfo().apply { authority = SharedStorage.AUTHORITY; packageName = app.packageName; name = SharedStorage::class.java.name }
    shadowOf(app.packageManager).addOrUpdateProvider(provider)
    shadowOf(app.packageManager).addIntentFilterForProvider(android.content.ComponentName(app, SharedStorage::class.java), android.content.IntentFilter(android.provider.DocumentsContract.PROVIDER_INTERFACE))
    return File(SharedStorage.root, path).apply { mkdirs() }
}

/** The folder picker (ACTION_OPEN_DOCUMENT_TREE) that a tap on [id] opens: the user picks the shared storage's [path]. */
fun AppStart.pickFolder(activity: Activity, id: Int, path: String) {
    tap(activity, id, 500)
    val request = shadowOf(activity).nextStartedActivityForResult.intent
    check(request.action == Intent.ACTION_OPEN_DOCUMENT_TREE) { "No folder picker: $request" }
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(
        android.provider.DocumentsContract.buildTreeDocumentUri(SharedStorage.AUTHORITY, "primary:$path"))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION))
    idle(1_000)
}

/**
 * The documents provider of the phone's shared storage (see [sharedStorage]), read only: its document and children
 * URIs over the folders and files under [root]. (A DocumentsProvider can't be the class here: Robolectric's resolver
 * queries a provider in the form DocumentsProvider refuses.)
 */
class SharedStorage : android.content.ContentProvider() {
    companion object {
        const val AUTHORITY = "com.android.externalstorage.documents"
        lateinit var root: File
    }

    private fun file(uri: Uri) = File(root, android.provider.DocumentsContract.getDocumentId(uri).removePrefix("primary:"))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): android.database.Cursor {
        val files = if (uri.lastPathSegment == "children") file(uri).listFiles()!!.sorted() else listOf(file(uri))
        return android.database.MatrixCursor(projection).apply {
            for (f in files) newRow().add(android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID, "primary:" + f.relativeTo(root).path)
                .add(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME, f.name)
                .add(android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE, if (f.isDirectory) android.provider.DocumentsContract.Document.MIME_TYPE_DIR else "application/zip")
                .add(android.provider.DocumentsContract.Document.COLUMN_LAST_MODIFIED, f.lastModified())
                .add(android.provider.DocumentsContract.Document.COLUMN_SIZE, f.length())
                .add(android.provider.DocumentsContract.Document.COLUMN_FLAGS, 0)
        }
    }

    override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor =
        android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY)

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: android.content.ContentValues?): Uri? = null
    override fun update(uri: Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}

// --- page audio ---

/**
 * The page's mic tapped (the intro's "OK" the first time), [millis] of recording once the app shows that it records,
 * then the mic tapped again, which stops it (a tap before the app shows it would start another recording).
 */
fun AppStart.record(page: Activity, millis: Long) {
    val recording = org.koin.core.context.GlobalContext.get().get<com.galdazo.notes.repository.PageAudioRepository>().isRecordLive()
    page.findViewById<View>(R.id.note_page_audio).performClick()
    follow(page, 10_000) { recording.value == true || viewWithText(it, "OK") != null }
    viewWithText(page, "OK")?.let { tap(it) }
    waitFor { recording.value == true }
    Thread.sleep(millis)
    tap(page, R.id.note_page_audio)
}

// --- transcription and planner events ---

/**
 * What the handwriting engine would hand back for page 1 of notebook [noteType] (the engine refuses its licence here),
 * stored as the repository stores it: a line of the page's transcription each text, or on a planner page an event of
 * its day cells each text (all day, 9:00 to 18:00, in the notebook's calendar).
 */
fun AppStart.recognised(noteType: Int, vararg texts: String) {
    val (noteId, pageId) = rows("SELECT n.id, p.id FROM notes n JOIN Page p ON p.noteID = n.id WHERE n.noteType = ? AND p.pageID = 1", noteType)
        .single().split(", ").map { it.toInt() }
    val repository = org.koin.core.context.GlobalContext.get().get<com.galdazo.notes.repository.TranscriptionRepository>()
    val cells = com.galdazo.notes.util.calendarSymbols(noteType, 1)
    runBlocking {
        if (cells.isEmpty()) repository.save(texts.mapIndexed { i, text ->
            com.galdazo.notes.database.PageTranscription(noteID = noteId, pageID = pageId, text = text, pageX = 5f, pageY = 10f + 12f * i, width = 40f, height = 8f, type = com.galdazo.notes.ui.draw_smart.SmartDrawViewType.PEN.ordinal)
        }) else {
            val calendar = repository.getActiveCalendar(noteId)
            fun at(day: java.util.Date, hour: Int) = java.util.Calendar.getInstance().apply { time = day; set(java.util.Calendar.HOUR_OF_DAY, hour) }.timeInMillis
            repository.savePageCalendar(cells.zip(texts) { cell, text ->
                com.galdazo.notes.database.PageCalendar(id = cell.dateStr + noteId + pageId, dateStart = at(cell.date, 9), dateEnd = at(cell.date, 18), allDay = true,
                    text = text, pageX = cell.pageX, pageY = cell.pageY, width = cell.pageWidth, height = cell.pageHeight,
                    calendarId = calendar.id, calendarType = calendar.accountName, noteID = noteId, pageID = pageId)
            })
        }
    }
}

/** The page screen's transcribe button, then "Edit": the planner's list of events (its rows laid out). */
fun AppStart.plannerList(page: Activity): androidx.recyclerview.widget.RecyclerView {
    tap(page, R.id.toolbar_note_transcribe_btn, 2_000)
    tap(page, R.id.pageEditModeEdit, 2_000)
    return checkNotNull(shownViews(page, androidx.recyclerview.widget.RecyclerView::class.java).singleOrNull { it.id == R.id.calendarList }) { "No planner list: ${visibleTexts(page)}" }
}

/** Back from the planner's list to the page, once the list has saved its rows and is gone. */
fun AppStart.leavePlanner(page: Activity) {
    page.onBackPressed()
    waitFor { page.findViewById<View>(R.id.calendarList) == null }
}

/** Taps the view [id] of row [row] of [list]. */
fun AppStart.tapInRow(list: androidx.recyclerview.widget.RecyclerView, row: Int, id: Int) =
    tap(list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(id))

/** The titles of the events in the phone's calendar provider. */
fun AppStart.phoneEvents(): List<String> = RuntimeEnvironment.getApplication().contentResolver
    .query(android.provider.CalendarContract.Events.CONTENT_URI, arrayOf(android.provider.CalendarContract.Events.TITLE), null, null, "_id")!!
    .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

/** The subjects of the events on the Graph replacement's /me/events. */
fun AppStart.outlookEvents(): List<String> =
    com.google.gson.JsonParser.parseString(java.net.URL("http://${System.getProperty(com.galdazo.notes.server.Servers.PROPERTY)}/v1.0/me/events").readText())
        .asJsonObject.getAsJsonArray("value").map { it.asJsonObject.get("subject").asString }
