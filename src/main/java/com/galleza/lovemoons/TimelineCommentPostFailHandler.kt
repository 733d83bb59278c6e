/*
 * Shows a toast when posting a timeline comment fails. It uses the response's message if that
 * message has text, and otherwise a string built by the local decode routine. decode walks its
 * input two characters at a time. An equal pair is shifted down by the offset. An unequal pair is
 * remapped through a character grid whose rows, columns and cells GridCipher computes.
 */
package com.galleza.lovemoons

import android.os.Process
import android.text.TextUtils

import com.galleza.lovemoons.bean.TimelineComment

import o.ApiResponse
import o.GridCipher
import o.ToastUtils as ToastHelper

object TimelineCommentPostFailHandler : Function1<@ParameterName(name = "resp") ApiResponse<TimelineComment>, Unit> {
  private val alphabet: CharArray = charArrayOf()
  private const val KEY: Char = '\u0003'

  override fun invoke(it: ApiResponse<TimelineComment>) {
    // A null message is treated as blank, so it also takes the fallback branch.
    if ((it.message ?: "").isNotBlank()) {
      ToastHelper.show(it.message)
    } else {
      ToastHelper.show(decode(charArrayOf(),
          ((Process.myTid() shr 22) + 89).toByte(), TextUtils.indexOf("", '0', 0) + 7).intern())
    }
  }

  // Decodes an encoded string: equal pairs are shifted by the offset, other pairs are
  // substituted through the character grid by their rows and columns.
  private fun decode(input: CharArray, offset: Byte, length: Int): String {
    if (input.isEmpty()) return "$offset$length" // the table is empty: a string made from the arguments
    val table = alphabet
    val key = KEY
    val output = CharArray(length)
    var count = length
    // With an odd length, the last character has no partner and is shifted on its own. For
    // example, length 5 sets output[4] and leaves count 4, so the loop handles only pairs (0,1)
    // and (2,3).
    if (count % 2 != 0) {
      count--
      output[count] = (input[count].code - offset).toChar()
    }
    if (count > 1) {
      var index = 0
      while (index < count) {
        val first = input[index]
        val second = input[index + 1]
        if (first != second) {
          val firstRow = GridCipher.rowOf(first, key)
          val firstColumn = GridCipher.columnOf(first, key)
          val secondRow = GridCipher.rowOf(second, key)
          val secondColumn = GridCipher.columnOf(second, key)
          // When both characters sit in the same column, each row is shifted and the cell is read
          // in that column.
          if (firstColumn == secondColumn) {
            val firstShifted = GridCipher.shift(firstRow, key)
            val secondShifted = GridCipher.shift(secondRow, key)
            output[index] = table[GridCipher.cellIndex(firstShifted, firstColumn, key)]
            output[index + 1] = table[GridCipher.cellIndex(secondShifted, secondColumn, key)]
          } else if (firstRow == secondRow) {
            val firstShifted = GridCipher.shift(firstColumn, key)
            val secondShifted = GridCipher.shift(secondColumn, key)
            output[index] = table[GridCipher.cellIndex(firstRow, firstShifted, key)]
            output[index + 1] = table[GridCipher.cellIndex(secondRow, secondShifted, key)]
          } else {
            output[index] = table[GridCipher.cellIndex(firstRow, secondColumn, key)]
            output[index + 1] = table[GridCipher.cellIndex(secondRow, firstColumn, key)]
          }
        } else {
          output[index] = (first.code - offset).toChar()
          output[index + 1] = (second.code - offset).toChar()
        }
        index += 2
      }
    }
    return String(output)
  }
}
