/*
 * API server stand-in: reporting a timeline post (core/PostApi.reportPost, api/post/report), as the post page's
 * title-bar button asks it (AuthDialogConfirmListener). The post must exist and be someone else's; one report is
 * kept per reporter and post.
 */
package stubs

object PostReportRoutes {

    private val store get() = ApiServer.store

    fun register(server: ApiServer) = with(server) {

        route("api/post/report") { c ->
            val post = store.posts[c.long("post_id", -1)] ?: throw Refused(ApiServer.NOT_FOUND, "no such post")
            if (post.uid == c.uid) throw Refused(ApiServer.REFUSED, "you can't report your own post")
            store.postReports.add(c.uid to post.id)
            ApiServer.ok(null)
        }
    }
}
