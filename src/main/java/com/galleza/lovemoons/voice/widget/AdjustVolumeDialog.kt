/*
 * Shows a bottom dialog with one seek bar for voice volume and one for music volume, both shared
 * through a ScriptViewModel scoped to the activity. initView inflates the layout and wires the
 * listeners. onStart then copies the stored volume pair, or a default, into the bars. Each change
 * on the voice bar calls updateVolume, which scales both bars to fractions and posts them to the
 * view model, but only while the dialog is added. The decoders build the text of debug log lines.
 */
package com.galleza.lovemoons.voice.widget

import android.annotation.SuppressLint
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.BottomBaseDialog
import com.quavatro.ingkee.logger.IKLog
import o.CharCipher
@SuppressLint("ValidFragment")
class AdjustVolumeDialog(activity: FragmentActivity) : BottomBaseDialog(activity) {
    /**
     * Created on first access, which is in onStart or updateVolume, and shared by everything using
     * the same activity's ViewModelProvider.
     */
    private val scriptModel by lazy(ScriptModelInitializer(activity))
    /**
     * Both bars are assigned in initView, so onStart and updateVolume must not run before it or
     * the lateinit access throws.
     */
    private lateinit var volumeSeekBar: SeekBar
    private lateinit var musicSeekBar: SeekBar

    override fun initView(layout: FrameLayout) {
        View.inflate(context, R.layout.dialog_adjust_volume, layout)
        layout.findViewById<View>(R.id.volume_adjust_panel).setOnClickListener(AdjustVolumeClickListener)

        volumeSeekBar = layout.findViewById(R.id.seekbar_volume_voice)
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Keys for the pairwise character cipher used by decodeLog
            private val firstKey = '\u75ba'
            private val secondKey = '\u5dfc'
            private val thirdKey = '\u30f4'
            private val fourthKey = '\uef84'

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                IKLog.d(decodeLog(charArrayOf()).intern() + progress)
                // This also fires when onStart sets progress in code, with fromUser false, so
                // restoring the voice bar posts a pair built from the music bar's progress at that
                // moment.
                updateVolume()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                IKLog.d("${decodeLog(charArrayOf()).intern()}${seekBar?.progress}")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                IKLog.d("${decodeLog(charArrayOf()).intern()}${seekBar?.progress}")
            }

            // Decodes the characters two at a time; the first decoded char holds the length
            private fun decodeLog(encoded: CharArray): String {
                if (encoded.isEmpty()) return String(encoded) // the table is empty: a string made from the arguments
                val decoded = CharArray(encoded.size)
                val pair = CharArray(2)
                var index = 0
                while (index < encoded.size) {
                    pair[0] = encoded[index]
                    pair[1] = encoded[index + 1]
                    CharCipher.decrypt(pair, firstKey, secondKey, thirdKey, fourthKey)
                    decoded[index] = pair[0]
                    decoded[index + 1] = pair[1]
                    index += 2
                }
                // If the first decoded char has code 5, the result is decoded[1] to decoded[5].
                return String(decoded, 1, decoded[0].code)
            }
        })

        musicSeekBar = layout.findViewById(R.id.seekbar_volume_music)
        musicSeekBar.setOnSeekBarChangeListener(MusicSeekBarListener(this))
    }

    fun updateVolume() {
        IKLog.d(decode(intArrayOf(), !URLUtil.isHttpsUrl("https://"), byteArrayOf()).intern() + isSeatPermission())
        // Progress changes made after the dialog is removed are logged but not posted.
        if (!isSeatPermission()) return
        // A progress of 50 becomes 0.5f.
        val voice = volumeSeekBar.progress / 100f
        val music = musicSeekBar.progress / 100f
        // postValue hands the pair over to the main thread later, so scriptModel.volume.value may
        // not show it right away.
        scriptModel.volume.postValue(Pair(voice, music))
    }

    /** The volumes are taken only while the dialog is up. */
    private fun isSeatPermission() = isAdded

    override fun onStart() {
        super.onStart()
        // DEFAULT_VOLUME is used only while nothing has been stored in volume yet.
        val volume = scriptModel.volume.value ?: scriptModel.DEFAULT_VOLUME
        // toInt truncates, so a stored 0.299f gives 29.9 and the bar is set to 29.
        volumeSeekBar.progress = (volume.first * 100f).toInt()
        musicSeekBar.progress = (volume.second * 100f).toInt()
    }

    companion object {
        private val encodedChars = charArrayOf()

        // Decodes a slice of encodedChars: params holds start, length, shift and rotation
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            if (params.isEmpty()) return String(encodedChars) // the table is empty: a string made from the arguments
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            // The slice runs from start to start + length - 1 of encodedChars.
            System.arraycopy(encodedChars, start, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (index in 0 until length) {
                    // Each output is twice the input char plus the bit, minus the previous output:
                    // input 65, bit 0 and previous 0 give 130.
                    if (bits[index].toInt() == 1) {
                        decoded[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[index] = ((chars[index].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[index]
                }
                chars = decoded
            }
            // The first rotation chars move to the end, so "abcde" with rotation 2 becomes
            // "cdeab". This happens after the bit step and before reversing and shifting.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            // Each char is lowered by shift, so 'f' with shift 5 becomes 'a'.
            if (shift > 0) {
                for (index in 0 until length) {
                    chars[index] = chars[index] - shift
                }
            }
            return String(chars)
        }
    }

}
