package app

import common.QueryCondition

/** A message-store query condition made for one unique id (UidFilter narrows the query by it or by uid). */
abstract class Present<T>(uniqueId: String) : QueryCondition<T>
