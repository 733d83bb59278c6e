package com.quavatro.ingkee.photoselector.album

import androidx.appcompat.app.AppCompatActivity

/**
 * The photo selector screen. AppLifecycleHelper gives it the app's background and a transparent status bar
 * (it is no BaseActivity). Its screen parts (PhotoSelectAdapter, AlbumManager, ImageScanner) are not joined yet.
 */
open class PhotoSelectorActivity : AppCompatActivity()
