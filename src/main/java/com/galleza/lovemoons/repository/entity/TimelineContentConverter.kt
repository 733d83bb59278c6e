/*
 * ObjectBox converter that stores TimelineContent as a JSON string column and rebuilds it on load.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.converter.PropertyConverter

import app.JsonUtils

class TimelineContentConverter : PropertyConverter<TimelineContent?, String?> {
    override fun convertToEntityProperty(databaseValue: String?): TimelineContent? {
        return if (databaseValue != null) {
            // Any exception while parsing yields null instead of failing the load, so malformed
            // stored JSON reads as no content.
            try {
                JsonUtils.fromJson(databaseValue, TimelineContent::class.java)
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
