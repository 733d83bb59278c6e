/*
 * Builds the report call from the activity's user ids, its chosen reason text and type, and the
 * text held in the shared Ref.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiCommonReportParam
import app.ReportApi
import kotlin.jvm.internal.Ref

internal class ReportSubmitLambda(
        private val click: ReportSubmitClick,
        private val reportText: Ref.ObjectRef<String?>
) {

    suspend fun invoke(api: ReportApi) =
            api.report(ApiCommonReportParam(click.activity.userIds, click.activity.currentStr, reportText.element!!, click.activity.currentType))
}
