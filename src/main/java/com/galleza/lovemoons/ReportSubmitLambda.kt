package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiCommonReportParam
import common.ILoverMoonsServer
import kotlin.jvm.internal.Ref

internal class ReportSubmitLambda(
        private val click: ReportSubmitClick,
        private val reportText: Ref.ObjectRef<String?>
) {

    suspend fun invoke(api: ILoverMoonsServer) =
            api.commonReport(ApiCommonReportParam(click.activity.userIds, click.activity.currentStr, reportText.element!!, click.activity.currentType))
}
