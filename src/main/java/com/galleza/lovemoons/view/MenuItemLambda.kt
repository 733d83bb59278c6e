/*
 * Builds a bottom-sheet menu item in the constructor's text color, with a label decoded at run
 * time. decode runs PairCipher over two-char blocks with four fixed keys and reads the label
 * length from the first decoded char. invoke, createItem and decode step the companion counters
 * state and counter modulo 128 on each call.
 */
package com.galleza.lovemoons.view

import com.galleza.common.ui.dialog.IkBottomSheetDialog

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import o.PairCipher
internal class MenuItemLambda(private val textColor: Int) : Lambda<Any>(0), Function0<Any> {
    companion object {
        // state and counter only drive opaque branch conditions
        private var state = 1
        private var counter = 0
        private val key1 = '\u5d78'
        private val key2 = '\u27cd'
        private val key3 = '\u33a0'
        private val key4 = '\ub34b'
    }

    // Decodes an encoded text two chars at a time; the first decoded char is the text length.
    private fun decode(cs: CharArray): String {
        val start = counter + 71
        state = start % 128
        val result = CharArray(cs.size)
        // Start parity picks a five- or two-char block, but only slots 0 and 1 are filled and
        // read.
        val block = if (start % 2 == 0) CharArray(5) else CharArray(2)
        var i = 0
        // cs[i + 1] is read on each step, so the input needs an even length.
        while (i < cs.size) {
            val step = state + 71
            counter = step % 128
            block[0] = cs[i]
            block[1] = cs[i + 1]
            // The keys go in the order key2, key1, key4, key3.
            PairCipher.decode(block, key2, key1, key4, key3)
            result[i] = block[0]
            result[i + 1] = block[1]
            i += 2
        }
        // The first decoded char is the label length. For example, code 4 yields result[1..4], so
        // that code must not exceed size minus 1.
        val text = String(result, 1, result[0].code)
        val end = state + 87
        counter = end % 128
        if (end % 2 == 0) {
            return text
        }
        val length = (null as Array<Any>?)!!.size
        return text
    }

    override fun invoke(): Any {
        val next = state + 33
        counter = next % 128
        val item: IkBottomSheetDialog.MenuItem
        // Both branches build the item through createItem.
        if (next % 2 != 0) {
            item = createItem()
            val zero = 2 / 0
        } else {
            item = createItem()
        }
        return item
    }

    fun createItem(): IkBottomSheetDialog.MenuItem {
        val color = textColor
        val item = IkBottomSheetDialog.MenuItem(decode(charArrayOf()).intern(), color)
        val next = counter + 55
        state = next % 128
        return item
    }
}
