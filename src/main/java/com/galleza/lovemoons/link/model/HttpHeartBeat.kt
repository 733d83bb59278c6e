package com.galleza.lovemoons.link.model

import common.HeartBeat

class HttpHeartBeat(val data: HeartBeat<HeartBeatBean>) : PortState()
