/*
 * Holds fixed onboarding video links and always reports Google as available.
 */
package meldeto

object FlavorController {

    const val ONBOARDING_SURVEY_FOR_STUDENTS_LINK = "https://youtu.be/JpqBDSoCZsE"
    const val ONBOARDING_SURVEY_FOR_PROFESSIONALS_LINK = "https://youtu.be/MhzWithnJ7M"
    const val ONBOARDING_SURVEY_HOW_TO_LINK = "https://youtu.be/1e9SaBP331Q"

    val isGoogleAvailable: Boolean
        get() = true
}
