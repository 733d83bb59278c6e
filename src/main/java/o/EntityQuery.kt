package o

/** One entity kind's ObjectBox box, under the name the user model's query factory (UserModelQueryFactory) gives it. */
typealias EntityQuery<T> = EntityBox<T>
