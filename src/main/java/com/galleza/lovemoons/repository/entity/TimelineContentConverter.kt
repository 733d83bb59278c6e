package com.galleza.lovemoons.repository.entity

import io.objectbox.converter.PropertyConverter

import common.JsonUtils

class TimelineContentConverter : PropertyConverter<TimelineContent?, String?> {
    override fun convertToEntityProperty(databaseValue: String?): TimelineContent? {
        return if (databaseValue != null) {
            try {
                JsonUtils.getGson().fromJson(databaseValue, TimelineContent::class.java)
            } catch (ex: Exception) {
                null
            }
        } else {
            null
        }
    }

    override fun convertToDatabaseValue(entityProperty: TimelineContent?): String? {
        return if (entityProperty != null) JsonUtils.toJson(entityProperty) else null
    }
}
