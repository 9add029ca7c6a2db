package com.galdazo.notes

import com.galdazo.notes.server.HostServers
import com.galdazo.notes.server.Servers
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.io.File
import java.lang.reflect.Method

/**
 * Robolectric as the phone the app runs on: each test is a new app process (NewProcess); before the Application is
 * created it has the replacement servers running and pointed at (galdazo.server.host), the phone's AndroidKeyStore,
 * and it installs the manifest's content providers (Firebase, WorkManager and the other start-up providers), as
 * Android does before Application.onCreate; bindService binds the manifest's real services, as Android does
 * (robolectric.bindRealServices). The phone's parts that Robolectric lacks are in [Phone] (its shadows are named in
 * robolectric.properties).
 */
class AppHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    /**
     * The classes of the app and of the pen SDK are instrumented, so that NewProcess can initialise them anew; those
     * (and the tests' classes) that read the JVM's clock are not: Robolectric would hand them its paused clock, while
     * on a phone time goes on (ids and dates made from it must differ).
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).apply {
            NewProcess.APP_PACKAGES.forEach(::addInstrumentedPackage)
            clockReaders.forEach(::doNotInstrumentClass)
        }.build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        System.setProperty(Servers.PROPERTY, sandbox.bootstrappedClass<Any>(HostServers::class.java).getMethod("address").invoke(null) as String)
        System.setProperty("robolectric.bindRealServices", "true")
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        sandbox.bootstrappedClass<Any>(com.galdazo.notes.server.FakeAndroidKeyStore::class.java).getMethod("install").invoke(null)
        sandbox.bootstrappedClass<Any>(NewProcess::class.java).getMethod("start").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        sandbox.bootstrappedClass<Any>(Phone::class.java).getMethod("setUp").invoke(null)
        // The sandbox may serve other tests next, which start no app.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, false)
    }

    /** A test during which the app crashed fails, as the crash would have ended the app on a phone. */
    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        val phone = Class.forName(Phone::class.java.name, true, bootstrappedMethod.declaringClass.classLoader)
        @Suppress("UNCHECKED_CAST")
        val crashes = phone.getMethod("takeCrashes").invoke(null) as List<Throwable>
        super.afterTest(method, bootstrappedMethod)
        if (crashes.isNotEmpty())
            throw AssertionError("the app crashed during the test", crashes.first()).apply { crashes.drop(1).forEach(::addSuppressed) }
    }

    companion object {
        private val clockReaders: List<String> by lazy {
            AppHostRunner::class.java.classLoader.getResources("com/galdazo/notes").toList().flatMap { url ->
                val root = File(url.toURI()).parentFile.parentFile.parentFile
                root.walk().filter { it.name.endsWith(".class") }
                    .filter { file -> file.readBytes().toString(Charsets.ISO_8859_1).let { it.contains("currentTimeMillis") || it.contains("nanoTime") } }
                    .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }.toList()
            }
        }
    }
}
