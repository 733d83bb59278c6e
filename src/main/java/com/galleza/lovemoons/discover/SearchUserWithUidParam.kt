/*
 * Holds the query for the search_uid request: keyword, plus start and count for paging, with count
 * defaulting to 2.
 */
package com.galleza.lovemoons.discover

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/user/search_uid", urlBuilder = InkeDefineUrlBuilder::class)
class SearchUserWithUidParam : ParamEntity() {
  var start: Int = 0

  var keyword: String = ""

  var count: Int = 2
}
