/*
 * Resolves each definition that the app host's running Koin context holds, by its primary type and
 * qualifier, so any definition that fails to build fails the test; stopKoin after each test leaves
 * no global context behind for the next run.
 */
package com.galdazo.notes.di

import com.galdazo.notes.AppHostRunner
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** Every definition of the modules that GaldazoApp starts Koin with resolves: each view model and each get(). */
@RunWith(AppHostRunner::class)
class KoinModulesTest {

    @After
    fun stop() {
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        // Several registry keys, such as extra bound types, can point at one definition, so
        // distinct resolves each definition once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // The count guards against an empty or partly started context, where the loop would check
        // almost nothing and still pass.
        assertTrue(definitions.size > 60)
        for (definition in definitions) {
            assertNotNull(definition.toString(), koin.get<Any>(definition.primaryType, definition.qualifier))
        }
    }
}
