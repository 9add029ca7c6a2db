package msk.note.sdk

/**
 * const values are inlined into callers, so a change needs dependent code recompiled.
 */
object Const {

    // Firmware Update와 관련된 설정 / Configuration related to Firmware Update
    const val FW_API_URL = "http://one.neolab.kr/"


    /********************************* 펜 비밀번호 *********************************/
    /********************************* Pen Password *********************************/
    const val PASSWORD_ZERO = "0000"


}
