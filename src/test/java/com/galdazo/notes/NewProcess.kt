package com.galdazo.notes

import androidx.core.app.JobIntentService
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import com.galdazo.notes.database.NoteDB
import java.io.File
import java.lang.reflect.Modifier
import com.google.firebase.FirebaseApp
import kr.neolab.sdk.pen.SimulatedPen
import org.koin.core.context.stopKoin
import timber.log.Timber

/**
 * A new app process: the activities of the last run are ended; the singletons that it left in this Robolectric sandbox
 * (WorkManager, androidx.startup, ProcessLifecycleOwner's observers and counts, Firebase, Koin, the open database, the
 * JobIntentService enqueuers, assent's permission requests) are dropped; and every class of the app and of the pen SDK
 * that it initialised is initialised anew (AppHostRunner has Robolectric instrument them), as a phone starts each
 * process without them. The replacement servers and the pen devices are not part of the process and stay.
 */
object NewProcess {
    val APP_PACKAGES = listOf("com.galdazo.notes.", "msk.note.sdk.", "meldeto.", "kr.neolab.sdk.")
    private val outsideTheProcess = listOf("com.galdazo.notes.server.", SimulatedPen::class.java.name, NewProcess::class.java.name)

    @JvmStatic
    fun start() {
        AppStart.startedActivities.forEach { activity -> listOf({ activity.pause() }, { activity.stop() }, { activity.destroy() }).forEach { runCatching(it) } }
        AppStart.startedActivities.clear()
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val processLifecycle = ProcessLifecycleOwner.get()
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true,
                "registry" to LifecycleRegistry(processLifecycle))) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(processLifecycle, value)
        }
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        FirebaseApp.clearInstancesForTest()
        Class.forName("com.afollestad.assent.internal.Assent").getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        NoteDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        stopKoin()
        Timber.uprootAll()
        Thread.setDefaultUncaughtExceptionHandler(Phone.crashEnd)
        initialiseClassesAnew()
    }

    private fun initialiseClassesAnew() {
        val loader = NewProcess::class.java.classLoader
        val isLoaded = loader.javaClass.getMethod("isClassLoaded", String::class.java)
        val app = GaldazoApp::class.java.name.replace('.', '/') + ".class"
        val classes = File(loader.getResource(app).toURI()).path.removeSuffix(app).let(::File)
        val names = classes.walk().filter { it.name.endsWith(".class") }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.') }
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        for (name in names) {
            if (APP_PACKAGES.none { name.startsWith(it) } || outsideTheProcess.any { name.startsWith(it) }) continue
            if (isLoaded.invoke(loader, name) != true) continue
            val loadedClass = Class.forName(name, false, loader)
            if (loadedClass.isEnum || loadedClass.isInterface || unsafe.shouldBeInitialized(loadedClass)) continue
            val initialiser = loadedClass.declaredMethods.firstOrNull { it.name == "__staticInitializer__" } ?: continue
            // A static that no initialiser sets (Kotlin writes no `= null`, `= false`) starts at its default too.
            for (field in loadedClass.declaredFields) if (Modifier.isStatic(field.modifiers) && !Modifier.isFinal(field.modifiers))
                field.apply { isAccessible = true }.set(null, java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(field.type, 1), 0))
            initialiser.isAccessible = true
            initialiser.invoke(null)
        }
    }
}
