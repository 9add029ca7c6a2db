/*
 * Turns a JSON sync operation into a BaseOperation by reading its operation name, sequence number
 * and entity object. findOperation classifies the name through OperationNameImp and resolves it to
 * an OperationNote or OperationPage entry. That entry's type picks the entity class: NoteData for
 * note operations, PageData for page operations. Names that match neither, or that match no entry,
 * throw. The entity is parsed with a new plain Gson rather than the deserialization context, so
 * adapters registered alongside this deserializer do not apply to it.
 */
package com.galdazo.notes.api.tool

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galdazo.notes.api.sync.BaseEntity
import com.galdazo.notes.api.sync.BaseOperation
import com.galdazo.notes.api.sync.OperationName
import com.galdazo.notes.api.sync.OperationNameImp
import com.galdazo.notes.api.sync.OperationNote
import com.galdazo.notes.api.sync.OperationPage
import com.galdazo.notes.api.sync.data.NoteData
import com.galdazo.notes.api.sync.data.PageData
import java.lang.reflect.Type

class BaseOperationDeserializer: JsonDeserializer<BaseOperation> {
    override fun deserialize(json: JsonElement, typeOfT: Type,context: JsonDeserializationContext): BaseOperation{
        // An absent "operation" or "sequenceNumber" key gives a null element here, and reading it
        // as a primitive throws.
        val operationValue = json.asJsonObject["operation"].asString
        val sequenceNumberValue = json.asJsonObject["sequenceNumber"].asInt
        val jsonBaseEntity = json.asJsonObject.getAsJsonObject("entity")
        val baseEntity: BaseEntity
        baseEntity = when(findOperation(operationValue)){
            is OperationNote -> Gson().fromJson(jsonBaseEntity, NoteData::class.java)
            is OperationPage -> Gson().fromJson(jsonBaseEntity, PageData::class.java)
            else -> throw Exception("No base entity found")
        }
        return BaseOperation(
            operation = operationValue,
            sequenceNumber = sequenceNumberValue,
            entity = baseEntity
        )
    }
    /**
     * The note check runs first, so a name that both predicates accept is looked up only among
     * OperationNote. Either lookup needs an exact nName match.
     */
    private fun findOperation(operation: String): OperationName {
        return if(OperationNameImp.isNote(operation)){
            OperationNote.entries.firstOrNull { it.nName == operation } ?: throw Exception("No found note operation")
        }else if(OperationNameImp.isPage(operation)){
            OperationPage.entries.firstOrNull { it.nName == operation } ?: throw Exception("No found note operation")
        } else throw Exception("No found operation")
    }

}
