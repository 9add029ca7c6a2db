/*
 * Holds the pen's reported settings and counters, filled by Gson from JSON whose snake_case keys
 * are mapped through SerializedName. firmwareVersion and isEcoMode have no annotation, so they
 * match JSON keys of exactly those names. Booleans default to false and nullable fields stay null
 * when their key is absent.
 */
package msk.note.sdk

import com.google.gson.annotations.SerializedName

class PenStatus {
    @SerializedName("protocol_version")
    var statVersion: String? = null
    var firmwareVersion: String? = null

    @SerializedName("pencap_onoff")
    var penCapOn = false

    @SerializedName("hover_mode")
    var hover = false

    @SerializedName("offlinedata_save")
    var offlineSave = false

    @SerializedName("auto_power_onoff")
    var autoPower = false

    @SerializedName("beep")
    var beep = false

    @SerializedName("sensitivity")
    var sensitivity: Int? = null

    @SerializedName("auto_power_off_time")
    var autoPowerTime: Int? = null

    @SerializedName("timetick")
    var time: Long? = null

    @SerializedName("force_max")
    var forcemax: Int? = null

    @SerializedName("battery")
    var battery: Int? = null

    @SerializedName("used_memory")
    var usedMemory: Int? = null
    var isEcoMode = false
}
