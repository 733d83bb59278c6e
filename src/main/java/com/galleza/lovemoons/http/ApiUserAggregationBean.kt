package com.galleza.lovemoons.http

/** Data of api/user/info/aggregation (o.UserApi.getInfoAggregation); nothing reads its fields yet. */
class ApiUserAggregationBean
