/*
 * Each api() call asks ApiFactory for a Retrofit bound to the chosen host, then creates the
 * service proxy.
 */
package com.galdazo.notes.api.tool

class AppRest<T>(
    private val service: Class<T>,
    private val apiURL: AppRestTYPE
) {

    private var apiFactory = ApiFactory()

    fun api(): T = apiFactory.buildRetrofit(ServerHost.url(apiURL.url)).create(service)
}
