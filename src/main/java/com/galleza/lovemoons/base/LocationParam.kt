/*
 * Holds a location as nine string fields, created only through the companion factory, which copies
 * each field from a LocationData.
 */
package com.galleza.lovemoons.base

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.IKLocation as LocationData

class LocationParam private constructor() : ProguardKeep {
    /**
     * Every field starts as an empty string and is overwritten by fromData.
     */
    var city = ""
    var province = ""
    var latitude = ""
    var longitude = ""
    var cityCode = ""
    var adCode = ""
    var country = ""
    var originCountry = ""
    var district = ""
    companion object {
        /**
         * Builds a new instance on each call, so changing the result leaves the source data
         * untouched.
         */
        fun fromData(data: LocationData): LocationParam {
            val param = LocationParam()
            param.city = data.city
            param.province = data.province
            param.latitude = data.latitude
            param.longitude = data.longitude
            param.cityCode = data.cityCode
            param.adCode = data.adCode
            param.country = data.country
            param.originCountry = data.originCountry
            param.district = data.district
            return param
        }
    }
}
