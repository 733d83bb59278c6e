package com.galleza.lovemoons

/** A photo post's photos as its pager (ImageAdapter) shows them: their addresses, in order. */
class ImageData(val images: List<String>) {
    fun getValue(position: Int): String = images[position]
}
