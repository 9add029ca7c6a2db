/*
 * Page operation names, matched exactly against BaseOperation.operation through nName.
 */
package com.galdazo.notes.api.sync

enum class OperationPage(val nName: String): OperationName {
    PAGE_ADD(".PageAdd"),
    PAGE_UPDATE(".PageUpdate"),
    PAGE_DELETE(".PageDelete");
}
