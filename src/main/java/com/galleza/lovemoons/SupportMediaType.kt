package com.galleza.lovemoons

/** Which media the picker ([TimelineMediaPickDialog2]) offers. */
enum class SupportMediaType {
    IMAGE,
    VIDEO,
    ALL
}
