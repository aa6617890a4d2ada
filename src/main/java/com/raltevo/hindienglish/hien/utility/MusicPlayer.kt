/*
 * Holds one shared MediaPlayer reference. getInstance creates the object on first call, and
 * creating it shows the system volume panel for the music stream.
 */
package com.raltevo.hindienglish.hien.utility

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

class MusicPlayer private constructor(val context: Context) {

    var mediaPlayer: MediaPlayer? = null

    init {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // ADJUST_SAME keeps the level unchanged, while FLAG_SHOW_UI only pops up the volume
        // control.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
    }

    /**
     * Clearing the reference makes a second stop call do nothing.
     */
    fun stop() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer = null
        }
    }

    companion object {

        private var instance: MusicPlayer? = null

        fun getInstance(context: Context): MusicPlayer {
            if (instance == null) {
                instance = MusicPlayer(context)
            }
            return instance as MusicPlayer
        }
    }

}
