/*
 * Wraps an ApiResult that carries a HeartBeatBean as a PortState.
 */
package com.galleza.lovemoons.link.model

import o.ApiResult as HeartBeat

class HttpHeartBeat(val data: HeartBeat<HeartBeatBean>) : PortState()
