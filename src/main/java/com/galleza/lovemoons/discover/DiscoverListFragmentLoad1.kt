package com.galleza.lovemoons.discover

import com.galleza.lovemoons.model.UserRecommendBean
import com.google.gson.reflect.TypeToken

class DiscoverListFragmentLoad1 internal constructor() : TypeToken<List<UserRecommendBean>>()
