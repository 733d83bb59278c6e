package com.galleza.lovemoons

/** Which media the picker ([TimelineMediaPickDialog]) offers. */
enum class SupportMediaType {
    IMAGE,
    VIDEO,
    ALL
}
