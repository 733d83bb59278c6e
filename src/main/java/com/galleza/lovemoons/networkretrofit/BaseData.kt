/*
 * Empty open class that gives ReportEventParam its default data value.
 */
package com.galleza.lovemoons.networkretrofit

import com.quavatro.ingkee.base.utils.ProguardKeep

open class BaseData: ProguardKeep {

}
