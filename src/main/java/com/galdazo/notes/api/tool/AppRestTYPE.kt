/*
 * Host base addresses that AppRest passes through ServerHost.url before building clients.
 */
package com.galdazo.notes.api.tool

enum class AppRestTYPE (val url: String) {
    API("https://api.example:8080/"),
    SYNC("https://sync.example:8181/"),
    CANNY("https://canny.io/")
}
