/*
 * Turns recognised word lists into (text, start time, end time) entries. detectTimeAndEvent has
 * splitArrayByTimeOrInterval group each list so that groups start with a time token. It then
 * normalises that token with convertTimeOrIntervalToValidTimeTextPair, which counts a time as
 * explicit only with a colon or am/pm, carries am/pm across an interval and splits stray text off.
 * The object keeps no state.
 */
package com.galdazo.notes.util

import timber.log.Timber

object RecognTest {

  fun isTimeValid(input: String?): Boolean {
    if (input == null) return false
    // Either a 12-hour hour with optional :mm, space and case-insensitive am/pm, or a 24-hour hour
    // 0-23 with optional :mm; the whole string must match, so "9 pm" and "23:15" pass while "13pm"
    // and "24" fail.
    val regex = Regex("^((1[0-2]|0?[1-9])(:[0-5][0-9])?\\s?(?i)(am|pm)?)|((2[0-3]|1[0-9]|0?[0-9])(:[0-5][0-9])?)$")
    return regex.matches(input)
  }

  private fun isElementValidTimeOrInterval(element: String): Boolean {
    // Each dash-separated piece must pass, so "9-11" passes and "9-" fails on its empty piece.
    for(e in element.split("-")) {
      if(!isTimeValid(e.trim())) return false
    }
    return true
  }

  /**
   * Returns (time or interval, leftover text) pairs, e.g. "5" gives ("", "5"), "9-11pm" gives
   * ("9pm-11pm", ""), "9:00-5" gives ("9:00", "-5"), and "x-10:30" gives ("", "x") then ("10:30",
   * "").
   */
  private fun convertTimeOrIntervalToValidTimeTextPair(input: String?): List<Pair<String, String>> {
    val input2 = input?.split("-")
    var left = input2?.first() ?: ""
    var right = input2?.getOrNull(1) ?: ""
    val isLeftTime = isTimeValid(left.trim())
    var isLeftValidTime = isLeftTime && (left.contains(":") || containsPan(left))
    var isRightValidTime = isTimeValid(right.trim()) && (right.contains(":") || containsPan(right))

    println("norm  ${left} ${isLeftValidTime} ${containsPan(left)} ${isElementValidTimeOrIntervalAt24ButNotAt12(left)}| ${right} ${isRightValidTime} ${containsPan(right)} ${isElementValidTimeOrIntervalAt24ButNotAt12(right)}")
    return if(input2?.size == 1 && isLeftTime && !isLeftValidTime) {
      println("case 1 ")
      listOf(
        Pair("", input ?: "")
      )
    } else {
      var outText = ""

      if(isLeftValidTime) {
        if(isRightValidTime) {
          println("case 2")
        } else {
          println("case 4")
          outText = if(right.isNotEmpty()) "-$right" else ""
          right = ""
        }
      } else {
        if(isRightValidTime) {
          // The right side's am/pm is copied left only if the left has none, the right has one and
          // the joined left is valid; otherwise the pieces are returned directly.
          if(containsPan(left) || !containsPan(right) || !isTimeValid((left+remove12RelatedSymbols(right)?.second).trim())) {
            if(left.contains(":") || !isLeftTime) {
              println("case 6")
              return listOf(
                Pair("", left)
              ) + listOf(
                Pair(right, ""))
            } else {
              println("case 5.1")
              return listOf(
                Pair(input ?: "", "")
              )
            }
          } else {
            // Carry the am/pm of the right side over to the left side
            left += remove12RelatedSymbols(right)?.second
            println("case 5")
          }
        } else {
          // With neither side explicit, an am/pm stuck to a 24-hour value splits off as leftover
          // text, so "13pm" gives ("13", "pm") and "9-14pm" gives ("9-14", "pm"); anything else is
          // returned whole as text.
          if(containsPan(left) && isElementValidTimeOrIntervalAt24ButNotAt12(left.trim())) {
            left = remove12RelatedSymbols(left.trim())!!.first
            outText = input?.replaceFirst(left, "") ?: ""
            println("case 7")
            right = ""
          } else {
            if(containsPan(right) && isElementValidTimeOrIntervalAt24ButNotAt12(right.trim())) {
              println("case 8")
              val originalRight = right
              right = remove12RelatedSymbols(originalRight.trim())!!.first
              outText = remove12RelatedSymbols(originalRight.trim())!!.second
            } else {
              println("case 9")
              return listOf(
                Pair("", input ?: "")
              )
            }
          }
        }
      }
      println("NORMALIZING FINISHED")
      listOf(Pair(left+(if(right.isNotEmpty()) "-$right" else ""), outText))
    }
  }

  /**
   * True only when the text fails as a time or interval but passes once a trailing am/pm is
   * removed.
   */
  private fun isElementValidTimeOrIntervalAt24ButNotAt12(element: String): Boolean {
    var element = element
    if(!isElementValidTimeOrInterval(element)) {
      element = remove12RelatedSymbols(element)?.first ?: element
      if (isElementValidTimeOrInterval(element)) return true
    }
    return false;
  }

  /**
   * Drops exactly the final two letters when the trimmed input ends in am or pm: "11pm" gives
   * ("11", "pm") and "9 pm" gives ("9 ", "pm"); otherwise null.
   */
  private fun remove12RelatedSymbols(input: String): Pair<String, String>? {
    val regex = Regex("(?i)(am|pm)")
    // Last am/pm match in the trimmed input
    val matches = regex.findAll(input.trim()).map { it.value }.lastOrNull()
    if (matches != null && input.trim().endsWith(matches)) {
      val output = input.trim().substring(0, input.trim().length - 2)
      return Pair(output, matches)
    } else {
      return null
    }
  }

  private fun isPan(element: String): Boolean {
    return element.matches(Regex("(?i)(am|pm)"))
  }

  private fun containsPan(element: String): Boolean {
    return element.contains(Regex("(?i)(am|pm)"))
  }

  /**
   * A group's first token is its time and the rest is its text. A pair whose time fails the
   * interval check yields the whole group with null times, and only a group's last pair gets the
   * group text after its own leftover.
   */
  fun detectTimeAndEvent(eventParts: List<List<String>>): MutableList<Triple<String, String?, String?>> {
    val result = mutableListOf<Triple<String, String?, String?>>()
    for(part in eventParts) {
      for(subPart in splitArrayByTimeOrInterval(part)) {
        // Any throwable ends this group's processing; entries already added stay.
        try {
          val timeInterval = subPart.first()
          val text = subPart.subList(1, subPart.size).joinToString(" ")
          // normalize
          val normalizedSmallTextTimePairs = convertTimeOrIntervalToValidTimeTextPair(timeInterval)
          for((i, timeTextPairNorm) in normalizedSmallTextTimePairs.withIndex()) {
            println("NORM $timeTextPairNorm")
            if(!isElementValidTimeOrInterval(timeTextPairNorm.first)) {
              val fullText = subPart.joinToString(" ")
              result.add(Triple(fullText, null, null))
            } else {
              val timeIntervalArr = timeTextPairNorm.first.split("-")
              val left: String? = if (isTimeValid(timeIntervalArr.first().trim())) timeIntervalArr.first().trim() else null
              val rightVal = timeIntervalArr.getOrNull(1)
              val right: String? = if (isTimeValid(rightVal?.trim()) && rightVal != null) rightVal.trim() else null
              val finalText = (if (i != normalizedSmallTextTimePairs.size-1) timeTextPairNorm.second else if(timeTextPairNorm.second.isNotEmpty()) timeTextPairNorm.second + " " + text else text)
              result.add(
                Triple(
                  finalText,
                  left,
                  right
                )
              )
            }
          }
        } catch (e: Throwable) {}
      }
    }
    // With exactly two entries, an empty-text first and a second with text but no times, they
    // become one entry: the second's text with the first's times.
    if(result.size == 2 && result.first().first.isEmpty() && result.last().first.isNotEmpty() && result.last().second == null && result.last().third == null) {
      result[0] = Triple(result.last().first, result.first().second, result.first().third)
      result.removeAt(result.lastIndex)
    }
    Timber.d("RecognTest RES $result")
    return result
  }

  /**
   * Groups tokens so each group after any leading text starts with one time head: ["9", "-", "11",
   * "meeting"] gives [["9 - 11", "meeting"]] and ["9", "pm"] gives [["9 pm"]].
   */
  private fun splitArrayByTimeOrInterval(input: List<String>): MutableList<MutableList<String>> {
    var isLastElementValid = false
    var lastElement = ""
    val result = mutableListOf<MutableList<String>>()
    var currentGroup = mutableListOf<String>()
    for(element in input) {
      // A token counts as text unless it is a time, or follows a time and is a lone dash or an
      // am/pm that makes a valid time with that previous token.
      if(!isElementValidTimeOrInterval(element) && (!isLastElementValid || (element.trim() != "-" && (!isPan(element) || !isElementValidTimeOrInterval(lastElement+element))))) {
        var valueToAppend = element
        // A head ending in a dash, such as "9 -", loses its last two characters and the dash moves
        // in front of the text token, giving "9" and "- lunch".
        if(currentGroup.lastOrNull()?.endsWith("-") == true) {
          currentGroup[currentGroup.lastIndex] = currentGroup.last().dropLast(2)
          valueToAppend = "- $element"
        }
        if (currentGroup.isEmpty()) {
          currentGroup.add(valueToAppend)
          result.add(currentGroup)
        } else {
          currentGroup.add(valueToAppend)
        }
        isLastElementValid = false
      } else {
        if (isLastElementValid) {
          if (currentGroup.isEmpty()) {
            currentGroup.add(element)
          } else {
            val lang = currentGroup.last() + " " + element
            currentGroup[currentGroup.lastIndex] = lang
          }
        }else {
          currentGroup = mutableListOf(element)
          result.add(currentGroup)
          isLastElementValid = true
        }
      }
      lastElement = element
    }
    // A group starting with a bare number such as "5" is folded into the group before it; i stays
    // put, so chains of such groups fold as well.
    var i = 0
    while (i < result.size - 1) {
      val currentArray = result[i]
      val nextArray = result[i + 1]

      val nextFirstElement = nextArray.firstOrNull()
      if (nextFirstElement != null && isRecognizedButNotValidTimeOrInterval(nextFirstElement)) {
        currentArray.addAll(nextArray)
        result.removeAt(i + 1)
      } else {
        i++
      }
    }
    Timber.d("RecognTest RES $result")
    return result
  }

  private fun isRecognizedButNotValidTimeOrInterval(input: String): Boolean {
    return isTimeValid(input.trim()) && !input.contains(":") && !containsPan(input)
  }

}
