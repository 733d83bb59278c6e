/*
 * API server stand-in: timeline posts (core/PostApi), their photos' and videos' upload (api/upload/image, video) and follows (http/FollowParam, UnfollowParam).
 * Notices: 1 like, 2 comment (3 and 4 on a video post, o.TimelineNotifyType). Posts are created, listed (recommended: everyone's newest first; following: the followed users' posts
 * after a version; one user's: api/post/feed/list), liked and unliked, commented, read in detail and deleted; likes and comments on a post send its
 * author a notice (api/post/notice/list), pushed to them over the long connection (ConnServer.pushModel).
 *
 * Answer shapes: a post is {post: {post_id, content: {images: [{url}], video: {url, cover}, type, text},
 * uid, create_time, comment_num, like_num, like_status, is_del, visit_count, city}, user_info, has_greet};
 * a list is {list, next_version_id, has_more}; a comment is {comment_id, post_id, uid, content: {text, reply: {uid, nick}}, create_time,
 * comment_user, reply_uid}.
 */
package stubs

object PostRoutes {

    /** The app drops a comment it asked to delete when told it is gone already. */
    const val COMMENT_GONE = 1103

    private val store get() = ApiServer.store

    private fun postBean(p: ApiStore.Post, viewer: Int): Map<String, Any?> {
        val images = p.images?.takeIf { it.isJsonArray }?.asJsonArray?.map { img ->
            linkedMapOf("url" to if (img.isJsonObject) img.asJsonObject.get("url")?.asString else img.asString)
        } ?: emptyList()
        val video = p.video?.takeIf { it.isJsonObject }?.asJsonObject
        return linkedMapOf(
            "post_id" to p.id,
            "content" to linkedMapOf(
                "images" to images,
                "video" to linkedMapOf("url" to (video?.get("url")?.asString ?: ""), "cover" to (video?.get("cover")?.asString ?: "")),
                "type" to p.type,
                "text" to p.text),
            "uid" to p.uid,
            "create_time" to p.createTime,
            "comment_num" to p.comments.size,
            "like_num" to p.likes.size,
            "like_status" to if (viewer in p.likes) 1 else 0,
            "is_del" to 0,
            "visit_count" to 0,
            "city" to (p.location?.takeIf { it.isJsonObject }?.asJsonObject?.get("city")?.asString ?: ""))
    }

    private fun timelinePost(p: ApiStore.Post, viewer: Int) = linkedMapOf(
        "post" to postBean(p, viewer), "user_info" to store.userJson(p.uid, viewer), "has_greet" to 0)

    private fun comment(cm: ApiStore.Comment, viewer: Int) = linkedMapOf(
        "comment_id" to cm.id, "post_id" to cm.postId, "uid" to cm.uid,
        "content" to linkedMapOf("text" to cm.content, "reply" to linkedMapOf("uid" to cm.replyUid, "nick" to (store.users[cm.replyUid]?.nick ?: ""))),
        "create_time" to cm.createTime, "comment_user" to store.userJson(cm.uid, viewer), "reply_uid" to cm.replyUid)

    private fun visible(p: ApiStore.Post, viewer: Int) = !store.isBlocked(viewer, p.uid) && !store.isBlocked(p.uid, viewer)

    private fun post(c: Call): ApiStore.Post =
        store.posts[c.long("post_id", c.long("id", -1))] ?: throw Refused(ApiServer.NOT_FOUND, "no such post")

    private fun notify(owner: Int, from: Int, postId: Long, type: Int, text: String) {
        if (owner == from) return
        store.notices.add(ApiStore.Notice(store.newNotice(), owner, from, postId, type, text, store.now()))
        ConnServer.pushModel(owner, mapOf("type" to o.NoticePushHandler.TYPE, "sender" to from)) // the author is told over the long connection
    }

    fun register(server: ApiServer) = with(server) {

        route("api/upload/image") { c ->
            c.uid // signed-in users only
            if (c.bytes.isEmpty()) throw Refused(ApiServer.BAD_REQUEST, "empty file")
            val path = "/image/" + store.newId() + ".jpg"
            store.files[path] = c.bytes
            // status: the upload result's expected status is a hidden string, which the app's stand-in decoder makes ""
            ApiServer.flat("status" to "", "data" to ApiServer.HOST + path)
        }

        route("api/upload/video") { c ->
            c.uid // signed-in users only
            if (c.bytes.isEmpty()) throw Refused(ApiServer.BAD_REQUEST, "empty file")
            val path = "/video/" + store.newId() + ".mp4"
            store.files[path] = c.bytes
            ApiServer.flat("status" to "", "data" to ApiServer.HOST + path)
        }

        route("api/post/create") { c ->
            val uid = c.uid
            val text = c.str("text", "")
            val images = c.json("images")
            val video = c.json("video")
            val hasVideo = video?.isJsonObject == true && (video.asJsonObject.get("url")?.asString ?: "").isNotEmpty()
            if (text.isBlank() && (images == null || images.asJsonArray.size() == 0) && !hasVideo) {
                throw Refused(ApiServer.BAD_REQUEST, "empty post")
            }
            val p = ApiStore.Post(store.newVersion(), uid, text, c.int("type", 0), images, if (hasVideo) video else null, c.json("location"), store.now())
            store.posts[p.id] = p
            ApiServer.ok(postBean(p, uid))
        }

        route("api/post/recommend") { c ->
            val me = c.uid
            val list = store.posts.values.filter { visible(it, me) }.sortedByDescending { it.id }.take(20)
            ApiServer.ok(linkedMapOf("list" to list.map { timelinePost(it, me) }, "next_version_id" to (list.lastOrNull()?.id ?: 0L), "has_more" to 0))
        }

        route("api/post/followers_feed") { c ->
            val me = c.uid
            val after = c.long("version_id", 0)
            val followed = store.follows.filter { it.first == me }.map { it.second }.toSet()
            val list = store.posts.values.filter { it.uid in followed && visible(it, me) && (after <= 0 || it.id < after) }
                .sortedByDescending { it.id }
            val page = list.take(20)
            ApiServer.ok(linkedMapOf("list" to page.map { timelinePost(it, me) }, "next_version_id" to (page.lastOrNull()?.id ?: after),
                "has_more" to if (list.size > page.size) 1 else 0))
        }

        // one user's posts (peer_id), newest first, older than last_feed_create_time when that is set
        route("api/post/feed/list") { c ->
            val me = c.uid
            val peer = c.int("peer_id", me)
            val before = c.long("last_feed_create_time", 0)
            val list = store.posts.values.filter { it.uid == peer && visible(it, me) && (before <= 0 || it.createTime < before) }
                .sortedByDescending { it.id }
            val page = list.take(c.int("count", 10))
            ApiServer.ok(linkedMapOf("list" to page.map { timelinePost(it, me) }, "next_version_id" to (page.lastOrNull()?.id ?: 0L),
                "has_more" to if (list.size > page.size) 1 else 0))
        }

        route("api/post/detail") { c ->
            val p = post(c)
            ApiServer.ok(timelinePost(p, c.uid))
        }

        route("api/post/like") { c ->
            val me = c.uid
            val p = post(c)
            if (p.likes.add(me)) notify(p.uid, me, p.id, if (p.video != null) 3 else 1, "")
            ApiServer.ok(linkedMapOf("like_num" to p.likes.size, "like_status" to 1))
        }

        route("api/post/unlike") { c ->
            val p = post(c)
            p.likes.remove(c.uid)
            ApiServer.ok(linkedMapOf("like_num" to p.likes.size, "like_status" to 0))
        }

        route("api/post/del") { c ->
            val p = post(c)
            if (p.uid != c.uid) throw Refused(ApiServer.REFUSED, "not your post")
            store.posts.remove(p.id)
            store.notices.removeIf { it.postId == p.id }
            ApiServer.ok(null)
        }

        route("api/post/comment/create") { c ->
            val me = c.uid
            val p = post(c)
            val content = c.str("content", c.str("text", ""))
            if (content.isBlank()) throw Refused(ApiServer.BAD_REQUEST, "empty comment")
            val cm = ApiStore.Comment(store.newId(), p.id, me, content, c.int("reply_uid", 0), store.now())
            p.comments.add(cm)
            notify(p.uid, me, p.id, if (p.video != null) 4 else 2, content)
            ApiServer.ok(comment(cm, me))
        }

        route("api/post/comment/delete") { c ->
            val me = c.uid
            val p = post(c)
            val id = c.long("comment_id", -1)
            val cm = p.comments.firstOrNull { it.id == id } ?: throw Refused(COMMENT_GONE, "comment already deleted")
            if (cm.uid != me && p.uid != me) throw Refused(ApiServer.REFUSED, "not your comment")
            p.comments.remove(cm)
            ApiServer.ok(null)
        }

        route("api/post/comment/page") { c ->
            val me = c.uid
            val p = post(c)
            val last = c.long("last_id", 0)
            val after = p.comments.filter { last <= 0 || it.id > last }
            val page = after.take(20)
            ApiServer.ok(linkedMapOf("comments" to page.map { comment(it, me) }, "last_id" to (page.lastOrNull()?.id ?: last),
                "has_more" to if (after.size > page.size) 1 else 0, "total" to p.comments.size))
        }

        route("api/post/notice/list") { c ->
            val me = c.uid
            val from = c.int("seq_id", 0)
            val mine = store.notices.filter { it.owner == me && (from <= 0 || it.seqId < from) }.sortedByDescending { it.seqId }
            val page = mine.take(20)
            ApiServer.ok(linkedMapOf(
                "msgs" to page.map { n ->
                    linkedMapOf("seq_id" to n.seqId, "type" to n.type, "post_id" to n.postId, "create_time" to n.createTime,
                        "from_user" to store.userJson(n.fromUid, me), "text" to n.text,
                        "post_detail" to store.posts[n.postId]?.let { timelinePost(it, me) },
                        // a comment notice carries the comment it is about (the app replies to its author)
                        "current_comment" to store.posts[n.postId]?.comments?.lastOrNull { it.uid == n.fromUid && it.content == n.text }
                            ?.takeIf { n.type == 2 || n.type == 4 }?.let { comment(it, me) })
                },
                "next_seq_id" to (page.lastOrNull()?.seqId ?: 0),
                "has_more" to if (mine.size > page.size) 1 else 0))
        }

        route("api/user/relation/follow") { c ->
            val me = c.uid
            val id = c.int("id")
            if (id == me || store.users[id] == null) throw Refused(ApiServer.BAD_REQUEST, "can't follow $id")
            store.follows.add(me to id)
            ApiServer.flat("follow" to 1)
        }

        route("api/user/relation/unfollow") { c ->
            store.follows.remove(c.uid to c.int("id"))
            ApiServer.flat("follow" to 0)
        }
    }
}
