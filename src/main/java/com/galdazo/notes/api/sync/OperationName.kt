/*
 * Sealed marker shared by OperationNote and OperationPage, so findOperation returns either.
 */
package com.galdazo.notes.api.sync

sealed interface OperationName {
}
