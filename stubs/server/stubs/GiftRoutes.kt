/*
 * API server stand-in: gifts (o/GiftApi). The catalogue is the stand-in's own short list (ApiStore.gifts);
 * sending a gift costs the sender its coins times the count for each receiver (701 when the coins don't
 * reach), credits each receiver's points, counts it in the receiver's gift statistics, adds to the family's
 * score when sent in a family chat (where it lands as a group message), and lands in the 1-to-1 conversation otherwise.
 *
 * Answer shapes: a gift is {id, name, gold, icon, image, res_id, badge_ids, type, intimacy_value (a tenth of its coins)}; the catalogue {gifts, max_gold}; a
 * 1-to-1 gift message's content {gift_content: {gift_id, gift_name, res_id, gold, sub_res: {bundle}}}; a sent gift
 * answers flat {dm_error, error_msg, msg: {gift_id, gift_name, res_id, gift_num, gold, icon, seq, combo, sender,
 * receivers, live_id, balance}}.
 * The gift resources (api/resource/gift, spine_resources) name each gift's animation package, a zip made from the gift
 * and served here (api/resource/gift_package) with the md5 of its bytes; the badge icons (api/resource/gift_icon) are
 * those of the badges the catalogue's gifts carry.
 */
package stubs

import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object GiftRoutes {

    /** dm_error the app reads as "not enough coins" (common/GiftSender.BALANCE_INSUFFICIENT). */
    const val BALANCE_INSUFFICIENT = 701
    /** The 1-to-1 message type a sent gift lands as. */
    const val GIFT_MESSAGE = 4
    /** The family group chat message type a gift sent there lands as (GroupChatMessageType.GIFT). */
    const val GROUP_GIFT_MESSAGE = 3

    private val store get() = ApiServer.store

    private fun badgeIds(g: ApiStore.Gift) = listOf(0)

    private fun giftJson(g: ApiStore.Gift) = linkedMapOf("id" to g.id, "name" to g.name, "gold" to g.gold, "icon" to g.icon, "image" to g.icon,
        "res_id" to g.id, "badge_ids" to badgeIds(g), "type" to 0, "intimacy_value" to g.gold / 10f)

    /** A gift's animation package: a zip with one folder named after the gift holding its frames' description. */
    fun animationPackage(g: ApiStore.Gift): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("${g.name}/animation.json").apply { time = 0L })
            zip.write(ApiServer.gson.toJson(linkedMapOf("gift_id" to g.id, "name" to g.name, "image" to g.icon)).toByteArray())
            zip.closeEntry()
        }
        return bytes.toByteArray()
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun send(c: Call): Map<String, Any?> {
        val me = c.me
        val gift = store.gifts.firstOrNull { it.id == c.int("gift_id", c.int("giftId", -1)) } ?: throw Refused(ApiServer.NOT_FOUND, "no such gift")
        val count = c.int("bundle", c.int("num", 1)).coerceAtLeast(1)
        val receivers = c.ints("ids").ifEmpty { listOf(c.int("id")) }
        receivers.forEach { if (store.users[it] == null || it == me.id) throw Refused(ApiServer.BAD_REQUEST, "can't send to $it") }
        val cost = gift.gold * count * receivers.size
        if (me.gender == 1 && me.authentication != 1) throw Refused(VerifyRoutes.MALE_LIMIT, "verify yourself before sending gifts")
        if (me.gold < cost) throw Refused(BALANCE_INSUFFICIENT, "not enough coins")
        me.gold -= cost
        val liveId = c.str("live_id", c.str("liveId", "")).toIntOrNull()
        val family = liveId?.let { store.families[it] }
        val content = linkedMapOf(
            "gift_id" to gift.id, "gift_name" to gift.name, "res_id" to gift.id, "gift_num" to count, "gold" to gift.gold, "icon" to gift.icon,
            "seq" to c.int("seq", 1), "combo" to c.str("combo_code", c.str("combo", "")), "sender" to store.userJson(me.id),
            "receivers" to receivers, "live_id" to (liveId ?: 0), "balance" to me.gold)
        for (r in receivers) {
            store.user(r).point += gift.gold * count
            val key = Triple(r, me.id, gift.id)
            store.giftsReceived[key] = (store.giftsReceived[key] ?: 0) + count
            // the chat reads a gift message's content as {gift_content: {gift_id, gift_name, res_id, gold, sub_res: {bundle}}}
            val giftContent = linkedMapOf("gift_id" to gift.id, "gift_name" to gift.name, "res_id" to gift.id, "gold" to gift.gold, "sub_res" to mapOf("bundle" to count))
            if (family != null) {
                // in a family chat the gift lands as a group message (type 3) naming its receiver
                store.groupMessages.add(ApiStore.GroupMessage(store.newId(), family.id, me.id, GROUP_GIFT_MESSAGE,
                    JsonParser.parseString(ApiServer.gson.toJson(mapOf("gift_content" to giftContent))), listOf(r), store.now(), store.newVersion()))
            } else {
                val m = ApiStore.Message(store.newId(), me.id, r, GIFT_MESSAGE, JsonParser.parseString(ApiServer.gson.toJson(mapOf("gift_content" to giftContent))), 0, store.now())
                store.messages.add(m)
                store.session(me.id, r).apply { updateTime = m.createTime; versionId = store.newVersion() }
                store.session(r, me.id).apply { unread++; updateTime = m.createTime; versionId = store.newVersion() }
            }
        }
        family?.let { it.score += cost }
        return ApiServer.flat("msg" to content)
    }

    fun register(server: ApiServer) = with(server) {

        route("api/resource/gift") { _ ->
            ApiServer.flat("gifts" to store.gifts.map { giftJson(it) }, "spine_resources" to store.gifts.map { g ->
                linkedMapOf("id" to g.id, "aid" to g.id, "necessary" to 1, "pic" to g.icon, "extra" to linkedMapOf(
                    "md5" to md5(animationPackage(g)), "type" to 1, "zip_url" to ApiServer.HOST + "/api/resource/gift_package?id=" + g.id))
            })
        }

        route("api/resource/gift_icon") { _ ->
            ApiServer.flat("gift_badges" to store.gifts.flatMap { badgeIds(it) }.distinct().map { linkedMapOf("icon_id" to it, "icon_pic" to "gift/badge/$it.png") })
        }

        route("api/resource/gift_package") { c ->
            animationPackage(store.gifts.firstOrNull { it.id == c.int("id") } ?: throw Refused(ApiServer.NOT_FOUND, "no such gift"))
        }

        route("api/resource/user_gifts") { c ->
            ApiServer.flat("gifts" to store.gifts.map { giftJson(it) }, "max_gold" to c.me.gold)
        }

        route("api/message/send_gift") { c -> send(c) }

        route("api/message/send_gift_cmsg_one") { c -> send(c) }

        route("api/message/send_gift_config") { c ->
            ApiServer.ok(linkedMapOf("gifts" to store.gifts.map { giftJson(it) }, "balance" to c.me.gold))
        }

        // a profile's gift section: each gift the user received, with how many (bundle)
        route("api/gift/user_statistic") { c ->
            val received = store.giftsReceived.filter { it.key.first == c.int("other_uid") }
            ApiServer.ok(linkedMapOf("gift" to received.entries.groupBy { it.key.third }.map { (giftId, entries) ->
                giftJson(store.gifts.first { it.id == giftId }) + ("bundle" to entries.sumOf { it.value }) }))
        }

        route("api/user/message_gifts_statistics") { c ->
            val viewer = c.uid
            val of = c.int("other_uid")
            val received = store.giftsReceived.filter { it.key.first == of }
            val byGift = received.entries.groupBy { it.key.third }.map { (giftId, entries) ->
                val g = store.gifts.first { it.id == giftId }
                linkedMapOf("gift" to giftJson(g), "count" to entries.sumOf { it.value })
            }
            ApiServer.ok(linkedMapOf("uid" to of, "gifts" to byGift, "total" to received.values.sum(),
                "from_me" to received.filter { it.key.second == viewer }.values.sum()))
        }
    }
}
