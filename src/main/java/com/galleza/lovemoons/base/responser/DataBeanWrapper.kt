package com.galleza.lovemoons.base.responser

import com.google.gson.JsonElement

/** A response body as the API sends it, its payload under "data" (app/JsonBeanParser reads that into its bean). */
class DataBeanWrapper {
    var data: JsonElement? = null
}
