/*
 * API server stand-in: users and relations. Profile read and update (o/UserApi and the USER_INFO /
 * USER_UPDATE_* request keys), profile completeness, level badge setting, real-person verification,
 * block list (o/BlacklistApi), remark names (o/RemarkNameApi), voice-card likes (o/CardRelationApi),
 * wallet (o/WalletApi) and reports (app/ReportApi).
 */
package stubs

object UserRoutes {

    /** Refusals whose message the app shows as sent. */
    const val BLOCK_REFUSED = 100101
    const val REPORT_REFUSED = 100102

    private val store get() = ApiServer.store

    /** Profile fields a user may set; anything else the app sends is kept as given. */
    private fun update(user: ApiStore.User, fields: Map<String, String?>) {
        for ((key, value) in fields) {
            if (key == "uid" || key == "sid" || key == "id" || value == null) continue
            when (key) {
                "nick" -> user.nick = value
                "portrait" -> user.portrait = value
                "gender" -> user.gender = value.toDouble().toInt()
                "birth" -> user.birth = value
                "description" -> user.description = value
                "hometown" -> user.hometown = value
                "location" -> user.location = value
                else -> user.extra[key] = value
            }
        }
        user.newUser = false
    }

    /** UserDataBean: dm_error, error_msg, user. */
    private fun userAnswer(uid: Int, viewer: Int) = ApiServer.flat("user" to store.userJson(uid, viewer))

    fun register(server: ApiServer) = with(server) {

        route("api/user/info") { c ->
            val viewer = c.uid
            userAnswer(c.int("id", viewer), viewer)
        }

        route("api/user/update_profile") { c ->
            update(c.me, c.bodyFields())
            userAnswer(c.uid, c.uid)
        }

        // the choices of the profile fields picked from a list (common/UserApi.getUserSettings)
        route("api/user/info/setting") { _ ->
            ApiServer.ok(linkedMapOf(
                "height" to linkedMapOf("list" to (150..200).map { "$it cm" }, "default" to 20),
                "job" to linkedMapOf("list" to listOf("Student", "Engineer", "Teacher", "Doctor", "Other"), "default" to 0),
                "incoming" to linkedMapOf("list" to listOf("< 5k", "5k-10k", "10k-20k", "> 20k"), "default" to 1)))
        }

        route("api/user/update_info") { c ->
            update(c.me, c.bodyFields())
            userAnswer(c.uid, c.uid)
        }

        route("api/user/info/status") { c ->
            val me = c.me
            val required = me.nick.isNotBlank() && me.gender != 0 && me.birth.isNotBlank()
            ApiServer.ok(linkedMapOf(
                "required_complete" to required,
                "all_complete" to (required && me.portrait.isNotBlank() && me.description.isNotBlank()),
                "reason" to if (required) "" else "nick, gender and birth are required",
                "isBind" to me.phone.isNotBlank(),
                "is_gender_unknown" to (me.gender == 0)))
        }

        route("api/user/interaction_host/grade_display_setting/get") { c ->
            ApiServer.ok(linkedMapOf("uid" to c.int("uid", c.uid), "grade_display_switch" to store.user(c.int("uid", c.uid)).gradeDisplay))
        }

        route("api/user/interaction_host/grade_display_setting/set") { c ->
            c.me.gradeDisplay = c.bool("grade_display_switch", true)
            ApiServer.ok(null)
        }

        route("api/user/authentication") { c ->
            val photo = c.str("portrait", c.str("photo", c.str("url", "")))
            if (photo.isBlank()) throw Refused(ApiServer.BAD_REQUEST, "no portrait")
            c.me.apply { authentication = 1; authenticationPhoto = photo }
            ApiServer.ok(null)
        }

        route("api/user/authentication/status") { c ->
            val u = store.user(c.int("id", c.uid))
            ApiServer.ok(linkedMapOf("status" to u.authentication, "authentication_photo" to u.authenticationPhoto))
        }

        route("api/user/black") { c ->
            val me = c.uid
            val ids = c.ints("ids")
            if (me in ids) throw Refused(BLOCK_REFUSED, "you can't block yourself")
            ids.forEach { store.blacks.add(me to it) }
            ApiServer.ok(null)
        }

        route("api/user/delblack") { c ->
            val me = c.uid
            c.ints("ids").forEach { store.blacks.remove(me to it) }
            ApiServer.ok(null)
        }

        route("api/user/blacklist") { c ->
            val me = c.uid
            val start = c.int("start", 0)
            val count = c.int("count", 21)
            val list = store.blacks.filter { it.first == me }.map { it.second }.drop(start).take(count)
            ApiServer.ok(linkedMapOf("user" to list.map { id ->
                val u = store.users[id]
                linkedMapOf("id" to id, "nick" to (u?.nick ?: ""), "portrait" to (u?.portrait ?: ""))
            }))
        }

        route("api/user/blackstat") { c ->
            val me = c.uid
            ApiServer.ok(linkedMapOf("user" to c.ints("ids").map { id ->
                linkedMapOf("id" to id, "black" to if (store.isBlocked(me, id)) 1 else 0, "blacked" to if (store.isBlocked(id, me)) 1 else 0)
            }))
        }

        route("api/user/interaction/remark_name/get") { c ->
            val me = c.uid
            val peer = c.int("peer_uid")
            ApiServer.ok(linkedMapOf("name" to (store.remarks[me to peer] ?: ""), "description" to (store.remarks[-me to peer] ?: "")))
        }

        route("api/user/interaction/remark_name/set") { c ->
            val me = c.uid
            val peer = c.int("peer_uid")
            store.remarks[me to peer] = c.str("name", "")
            store.remarks[-me to peer] = c.str("description", "")
            ApiServer.ok(null)
        }

        route("api/card/relation/like") { c ->
            val me = c.uid
            val card = c.int("card_id")
            val author = c.int("author_uid")
            // the author has blocked me: no like; user_relation 4 (BLACK) and the reason to show
            if (store.isBlocked(author, me)) return@route ApiServer.ok(linkedMapOf("uid" to author, "card_id" to card,
                "user_relation" to 4, "message" to "this user has blocked you"))
            store.cardLikes.add(me to card)
            store.cardLikeTimes.getOrPut(me to card) { store.now() }
            store.userLikes.add(me to author)
            ApiServer.ok(linkedMapOf("uid" to author, "card_id" to card, "like_num" to store.cardLikes.count { it.second == card },
                "both_like" to ((author to me) in store.userLikes),
                "user_relation" to if ((author to me) in store.userLikes) 3 else 1, "heartbeat_played" to if ((me to author) in store.heartbeats) 1 else 0))
        }

        route("api/loosecoin/balance") { c ->
            val me = c.me
            ApiServer.ok(linkedMapOf("gold" to me.gold, "point" to me.point))
        }

        route("api/loosecoin/query_status") { c ->
            val me = c.me
            ApiServer.ok(linkedMapOf("have_charged" to me.charged, "have_withdrew_cash" to false))
        }

        route("api/common/report_reason") { _ ->
            ApiServer.ok(store.reportReasons.mapIndexed { i, r -> linkedMapOf("reason" to r, "type" to i + 1, "textColor" to 0) })
        }

        route("api/common/report") { c ->
            val reason = c.str("reason", "")
            val relate = c.int("relate_uid")
            if (reason.isBlank()) throw Refused(ApiServer.BAD_REQUEST, "no reason")
            if (relate == c.uid) throw Refused(REPORT_REFUSED, "you can't report yourself")
            if (store.reports.any { it.from == c.uid && it.relateUid == relate && it.reason == reason }) throw Refused(REPORT_REFUSED, "already reported")
            store.reports.add(ApiStore.Report(c.uid, relate, reason, c.str("reason_detail", ""), c.int("type", 1)))
            ApiServer.ok(null)
        }
    }
}
