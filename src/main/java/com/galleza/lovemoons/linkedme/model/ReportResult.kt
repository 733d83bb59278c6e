/*
 * An empty response model that only inherits what BaseModel declares.
 */
package com.galleza.lovemoons.linkedme.model

import com.quavatro.ingkee.common.plugin.model.BaseModel

class ReportResult : BaseModel()
