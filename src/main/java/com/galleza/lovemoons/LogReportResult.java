/*
 * Empty result type that gives the log-report ApiResult a class to parse into.
 */
package com.galleza.lovemoons;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

public class LogReportResult extends BaseModel {
}
