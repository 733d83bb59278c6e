package com.galleza.lovemoons.discover

import com.quavatro.ingkee.base.utils.ProguardKeep

// Tracker interface for discovery module.
interface IDiscoverTracker : ProguardKeep
