/*
 * Resolves single theme attributes of a Context into colors, floats, pixel sizes and booleans.
 * Every getter except resolveFloat builds a one-element TypedArray for the attribute, reads index
 * 0 with a fallback, and recycles the array in finally so it is released even if the read throws.
 */
package o

import android.content.Context
import android.util.TypedValue

object AttrResolver {

    fun getColor(context: Context, attr: Int): Int = getColor(context, attr, 0)

    fun getColor(context: Context, attr: Int, default: Int): Int {
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return typedArray.getColor(0, default)
        } finally {
            typedArray.recycle()
        }
    }

    fun resolveFloat(context: Context, attr: Int): Float {
        val typedValue = TypedValue()
        // Passing true follows references, so the final value is read and not the id of another
        // attribute.
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.float
    }

    fun getFloat(context: Context, attr: Int, default: Float): Float {
        // This reads through the Context, not through its theme as the other getters do.
        val typedArray = context.obtainStyledAttributes(intArrayOf(attr))
        try {
            return typedArray.getFloat(0, default)
        } finally {
            typedArray.recycle()
        }
    }

    @JvmOverloads
    fun getDimensionPixelSize(context: Context, attr: Int, default: Int = -1): Int {
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return typedArray.getDimensionPixelSize(0, default)
        } finally {
            typedArray.recycle()
        }
    }

    @JvmOverloads
    fun getBoolean(context: Context, attr: Int, default: Boolean): Boolean {
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return typedArray.getBoolean(0, default)
        } finally {
            typedArray.recycle()
        }
    }
}
