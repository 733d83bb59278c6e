package com.galleza.lovemoons.util

import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Keeps a JSON value as its raw text: a nested object is read into a String field whole and written
 * back as JSON, so the field can be parsed later into the class that fits.
 */
class RawJsonAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter, value: String?) {
        if (value.isNullOrEmpty()) {
            out.nullValue()
        } else {
            out.jsonValue(value)
        }
    }

    override fun read(reader: JsonReader): String? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        if (reader.peek() == JsonToken.STRING) {
            return JsonPrimitive(reader.nextString()).toString()
        }
        return JsonParser.parseReader(reader).toString()
    }
}
