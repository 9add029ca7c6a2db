/*
 * Connection states a pen session can report, from connection through password handling.
 */
package msk.note.sdk

enum class ConnectionState {
    CONNECTED, FAIL, AUTH, PASSREQUEST, PASSSETUP, RESET, ZEROPASSROD, PASSRESET
}
