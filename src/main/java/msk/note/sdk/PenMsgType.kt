/*
 * Integer message codes for pen events, declared in an object that extends the library's
 * PenMsgType. The codes are grouped in value blocks: connection (1–6), setup and status (16–26),
 * firmware and disk (34–40), offline data (48–57), gesture and profiles (64–71), password (81–84),
 * pen settings and events (96–100), stroke errors (112–119) and system info (130–131). No two
 * codes share a value, so any new code must use an unused number.
 */
package msk.note.sdk

/**
 * Custom PenMsgType class that extends the original PenMsgType class.
 * A class to handle various pen message types in the application.
 */
object PenMsgType: kr.neolab.sdk.pen.penmsg.PenMsgType() {

    // // Custom Pen message types

    const val PEN_CONNECTION_TRY = 1
    const val PEN_CONNECTION_SUCCESS = 2
    const val PEN_CONNECTION_FAILURE = 3
    const val PEN_DISCONNECTED = 4
    const val PEN_AUTHORIZED = 5
    const val PEN_ALREADY_CONNECTED = 6

    /**
     * 20, 22 and 26 belong to this block but are declared near the end of the object.
     */
    const val PEN_FW_VERSION = 16
    const val PEN_STATUS = 17
    const val PEN_SETUP_SUCCESS = 18
    const val PEN_SETUP_FAILURE = 19
    const val PEN_SETUP_SENSITIVITY_RESULT = 21
    const val PEN_SETUP_BEEP_RESULT = 23
    const val PEN_SETUP_PEN_COLOR_RESULT = 24
    const val PEN_SETUP_SENSITIVITY_RESULT_FSC = 25

    const val PEN_FW_UPGRADE_STATUS = 34
    const val PEN_FW_UPGRADE_SUCCESS = 35
    const val PEN_FW_UPGRADE_FAILURE = 36
    const val PEN_FW_UPGRADE_SUSPEND = 37
    const val PEN_ILLEGAL_PASSWORD_0000 = 38
    const val PEN_SETUP_DISK_RESET_RESULT = 40

    const val OFFLINE_DATA_NOTE_LIST = 48
    const val OFFLINE_DATA_SEND_START = 49
    const val OFFLINE_DATA_SEND_STATUS = 50
    const val OFFLINE_DATA_SEND_SUCCESS = 51
    const val OFFLINE_DATA_SEND_FAILURE = 52
    const val OFFLINE_DATA_FILE_CREATED = 53
    const val OFFLINE_DATA_FILE_DELETED = 54
    const val OFFLINE_DATA_SEND_ZERO = 55
    const val OFFLINE_NOTE_INFO = 56
    const val OFFLINE_DATA_PAGE_LIST = 57
    const val PEN_ACTION_GESTURE = 64

    const val PROFILE_FAILURE = 65
    const val PROFILE_CREATE = 66
    const val PROFILE_DELETE = 67
    const val PROFILE_INFO = 68
    const val PROFILE_READ_VALUE = 69
    const val PROFILE_WRITE_VALUE = 70
    const val PROFILE_DELETE_VALUE = 71

    /**
     * 84 continues this block and is declared further down.
     */
    const val PASSWORD_REQUEST = 81
    const val PASSWORD_SETUP_SUCCESS = 82
    const val PASSWORD_SETUP_FAILURE = 83

    const val PEN_SETUP_PEN_CAP_OFF = 96
    const val PEN_SETUP_HOVER_ONOFF = 97
    const val PEN_SETUP_OFFLINEDATA_SAVE_ONOFF = 98
    const val EVENT_LOW_BATTERY = 99

    const val ERROR_MISSING_PEN_UP = 112
    const val ERROR_MISSING_PEN_DOWN = 113
    const val ERROR_INVALID_TIME = 114
    const val ERROR_MISSING_PEN_DOWN_PEN_MOVE = 115
    const val ERROR_TYPE_IMAGE_PROCESSING_ERROR = 116
    const val ERROR_TYPE_INVALID_EVENT_COUNT = 117
    /**
     * 118
     */
    const val ERROR_TYPE_MISSING_PAGE_CHANGE = 118
    const val ERROR_MISSING_PEN_MOVE = 119

    const val SYSTEM_INFO_VALUE = 130
    const val SYSTEM_INFO_PERFORMANCE_STEP = 131


    /**
     * These codes fill gaps left in the blocks above.
     */
    const val PEN_SETUP_AUTO_SHUTDOWN_RESULT = 20

    const val PEN_SETUP_AUTO_POWER_ON_RESULT = 22

    const val PEN_SETUP_SENSITIVITY_NOT_SUPPORT_DEVICE = 39
    const val PEN_CONNECTION_FAILURE_BTDUPLICATE = 84
    const val PEN_USING_NOTE_SET_RESULT = 26


    /**
     * These two are plain vals, not const, so callers read them through the object at runtime
     * instead of having them inlined; 32 and 33 sit just below the firmware block.
     */
    @Deprecated("")
    val PEN_CALIBRATION_START = 32

    @Deprecated("")
    val PEN_CALIBRATION_FINISH = 33


    /**
     * 100 follows EVENT_LOW_BATTERY (99) in the settings and events block.
     */
    const val EVENT_POWER_OFF = 100
}
