/*
 * Gson TypeToken subclass that keeps List<UserRecommendBean>'s element type for parsing.
 */
package com.galleza.lovemoons.discover

import com.galleza.lovemoons.model.UserRecommendBean
import com.google.gson.reflect.TypeToken

class RecommendListType internal constructor() : TypeToken<List<UserRecommendBean>>()
