package com.galleza.lovemoons.util

/** What a post carries besides its text; the ordinal is the post's type (api/post/create). */
enum class MediaType {
    IMAGE,
    VIDEO
}
