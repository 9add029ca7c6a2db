package com.galdazo.notes

import com.galdazo.notes.server.HostServers
import com.galdazo.notes.server.Servers
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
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
}
