/*
 * The API server stand-in's data, kept in memory for one run: users and their sessions, relations,
 * posts and comments, 1-to-1 messages, families and their group chat, gifts, balances, orders, reports,
 * track events.
 * Every answer of the stand-in is read from or written to this store.
 */
package stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject

class ApiStore {

    class User(val id: Int, var phone: String) {
        var nick = ""
        var portrait = ""
        var gender = 0
        var birth = ""
        var description = ""
        var hometown = ""
        var location = ""
        var authentication = 0
        var authenticationPhoto = ""
        /** 1 = an official ("v") account, set by the operator; shown as the official medal (MedalView). */
        var official = 0
        var gradeDisplay = true
        var gold = 0
        var point = 0
        var charged = false
        var newUser = true
        /** Other profile fields the app sent (update_profile takes a free map). */
        val extra = LinkedHashMap<String, String?>()
    }

    class Post(val id: Long, val uid: Int, val text: String, val type: Int, val images: JsonElement?, val video: JsonElement?, val location: JsonElement?, val createTime: Long) {
        val likes = LinkedHashSet<Int>()
        val comments = ArrayList<Comment>()
        val reports = ArrayList<Int>()
    }

    class Comment(val id: Long, val postId: Long, val uid: Int, val content: String, val replyUid: Int, val createTime: Long)

    /** A notice to a post's author: someone liked (type 1) or commented (type 2) a post. */
    class Notice(val seqId: Int, val owner: Int, val fromUid: Int, val postId: Long, val type: Int, val text: String, val createTime: Long)

    class Message(val msgId: Long, val from: Int, val to: Int, val type: Int, val content: JsonElement?, val seqId: Long, val createTime: Long) {
        var read = false
        val deletedFor = HashSet<Int>()
    }

    /** One side of a 1-to-1 conversation. */
    class Session(val owner: Int, val peer: Int) {
        var versionId = 0L
        var stick = 0
        var unread = 0
        var updateTime = 0L
        var deleted = false
        var cleanedUpTo = 0L
    }

    class Family(val id: Int, var name: String, val owner: Int, val createTime: Long) {
        var portrait = ""
        var notice = ""
        var score = 0
        val members = LinkedHashMap<Int, Int>()
        val forbidden = HashMap<Int, Long>()
        val applies = LinkedHashMap<Int, Long>()
        val signins = HashMap<Int, String>()
        val contribution = HashMap<Int, Int>()
    }

    class GroupMessage(val msgId: Long, val liveId: Int, val from: Int, val type: Int, val content: JsonElement?, val refs: List<Int>, val createTime: Long, val versionId: Long)

    /** A red packet sent to a family chat (RedPacketRoutes): its coins, its shares, who took how many coins. */
    class RedPacket(val msgId: Long, val liveId: Int, val from: Int, val golds: Int, val num: Int, val title: String, val desc: String) {
        val taken = LinkedHashMap<Int, Int>()
    }

    class Gift(val id: Int, val name: String, val gold: Int, val icon: String)

    class Order(val id: String, val uid: Int, val productId: Int, val gold: Int, val price: Int, val payType: String) {
        var paid = false
        var reported: String? = null
    }

    class Report(val from: Int, val relateUid: Int, val reason: String, val detail: String, val type: Int)

    /** A version of the app published to the stand-in (UpdateRoutes): its notes and package. */
    class Release(val id: Int, val version: String, val content: String, val file: ByteArray)

    /** A voice or video match: the user who waited, the one who asked next. */
    class Match(val first: Int, val second: Int, val video: Boolean, val time: Long)

    val users = LinkedHashMap<Int, User>()
    /** Voice signatures (SignatureRoutes): uid to (voice url, seconds); likes of them: (liker, owner). */
    val voiceSignatures = HashMap<Int, Pair<String, Float>>()
    val signatureLikes = LinkedHashSet<Pair<Int, Int>>()
    /** Invitations to verify: (inviter, invited). */
    val realAuthInvites = LinkedHashSet<Pair<Int, Int>>()
    /** Reported posts (PostReportRoutes): (reporter, post id). */
    val postReports = LinkedHashSet<Pair<Int, Long>>()
    val sessions = HashMap<String, Int>()
    val codes = HashMap<String, Pair<String, String>>()
    /** WeChat sign-in: the codes WeChat issued (code to WeChat account), and the user each account signed in as. */
    val wechatCodes = HashMap<String, String>()
    val wechatUsers = HashMap<String, Int>()
    val pushTokens = HashMap<Int, String>()
    /** Relations: (follower, followed), (blocker, blocked). */
    val follows = LinkedHashSet<Pair<Int, Int>>()
    val blacks = LinkedHashSet<Pair<Int, Int>>()
    val remarks = HashMap<Pair<Int, Int>, String>()
    /** Voice-card likes: (liker, card id), and who liked whom: (liker, author). */
    val cardLikes = LinkedHashSet<Pair<Int, Int>>()
    /** When each card like was given (ms), by (liker, card id): the liked list's row times. */
    val cardLikeTimes = HashMap<Pair<Int, Int>, Long>()
    val userLikes = LinkedHashSet<Pair<Int, Int>>()
    /** Voice cards by id, and the mutual likes whose celebration was played: (viewer, author). */
    class Card(val id: Int, val uid: Int, val voiceUrl: String, val text: String, val time: Long,
               val dramaId: Int = 0, val backgroundId: Int = 0, val duration: Float = 0f)
    val cards = LinkedHashMap<Int, Card>()
    /** Own voice cards (CardRoutes): each card's place in its owner's list, each user's default (hot) card. */
    val cardPositions = HashMap<Int, Int>()
    val hotCards = HashMap<Int, Int>()
    /** Ratings after a call or room (AccessRoutes): the comments offered by live type (good, bad), the ratings given. */
    val accessOptions = HashMap<Int, Pair<List<String>, List<String>>>()
    class AccessRating(val rater: Int, val target: Int, val room: Long, val type: Int, val level: Int, val comment: String, val extra: String)
    val accessRatings = ArrayList<AccessRating>()
    /** Profile visits (AccessRoutes): by (visitor, owner), how often and when last. */
    class Visit(var times: Int, var last: Long)
    val visits = LinkedHashMap<Pair<Int, Int>, Visit>()
    /** Scripts (dramas) to record voice cards on, by id, in tabs; uploaded voices by their URL (CardRoutes). */
    class Drama(val id: Int, val tab: Int, val title: String, val content: String, val accompany: String, val backgrounds: List<Int>)
    class DramaTab(val id: Int, val name: String)
    val dramas = LinkedHashMap<Int, Drama>()
    val dramaTabs = ArrayList<DramaTab>()
    val voices = LinkedHashMap<String, ByteArray>()
    /** Uploaded post photos and videos by their path on this server (PostRoutes api/upload/image, video), served back by ApiServer. */
    val files = LinkedHashMap<String, ByteArray>()
    /** Profile photo walls (PhotoRoutes): each user's photos in their order, as (key, url). */
    val photos = HashMap<Int, MutableList<Pair<String, String>>>()
    val heartbeats = LinkedHashSet<Pair<Int, Int>>()
    val posts = LinkedHashMap<Long, Post>()
    val notices = ArrayList<Notice>()
    val messages = ArrayList<Message>()
    val conversations = HashMap<Pair<Int, Int>, Session>()
    val families = LinkedHashMap<Int, Family>()
    val groupMessages = ArrayList<GroupMessage>()
    val groupKeepAlive = HashMap<Pair<Int, Int>, Long>()
    /** Daily sign-in (SignRoutes): the days (epoch day numbers) each user signed in on. */
    val signDays = HashMap<Int, java.util.TreeSet<Long>>()
    /** Home pop-up activities (ActivityRoutes): running pendants, each user's lottery draws and the draws already told of. */
    class Pendant(val type: Int, val start: Long, val end: Long, val url: String)
    val pendants = ArrayList<Pendant>()
    val lotteryDraws = HashMap<Int, Int>()
    val lotteryTold = HashMap<Int, Int>()
    /** The new-user package (AwardRoutes): free messages, voice calls and video calls given to new users, null when none is offered; who claimed it. */
    var newUserPackage: IntArray? = null
    val packageObtained = HashSet<Int>()
    /** What each user spent of the package (AwardRoutes.spend): messages sent, voice and video calls placed. */
    val packageSpent = HashMap<Int, IntArray>()
    /** The discover list's behavior reports (BehaviorRoutes): who sent each, and the behavior as sent. */
    val behaviors = ArrayList<Pair<Int, com.google.gson.JsonObject>>()
    /** The animation that a luck greeting answers with (LuckRoutes): the path of one of [files], null when none. */
    var luckAnim: String? = null
    /** The group-send helper (GroupSendRoutes): each group id with its members, and what was sent to each group. */
    val groupSends = LinkedHashMap<String, List<Int>>()
    val groupSent = ArrayList<Pair<String, Message>>()
    val redPackets = LinkedHashMap<Long, RedPacket>()
    val gifts = listOf(Gift(1, "rose", 1, "gift/1.png"), Gift(2, "heart", 10, "gift/2.png"), Gift(3, "ring", 99, "gift/3.png"), Gift(4, "castle", 520, "gift/4.png"))
    /** Gifts received: (receiver, giver, gift id) to count. */
    val giftsReceived = LinkedHashMap<Triple<Int, Int, Int>, Int>()
    val orders = LinkedHashMap<String, Order>()
    val reports = ArrayList<Report>()
    /** The reasons a report may give (UserRoutes, api/common/report_reason), each with its type, the place + 1. */
    val reportReasons = arrayListOf("spam", "abuse", "fraud", "other")
    val releases = ArrayList<Release>()
    /** The track events the app uploaded (TrackRoutes), each as the app sent it. */
    val trackEvents = ArrayList<JsonObject>()
    /** Log upload (LogRoutes): users whose app is asked for its logs, each upload by its key, the log URLs the apps reported. */
    class LogUpload(val key: Long, val uid: Int, val task: String, val type: String, val length: Long, val md5: String) {
        var bytes: ByteArray? = null
    }
    val logRequests = LinkedHashSet<Int>()
    val logUploads = LinkedHashMap<Long, LogUpload>()
    val logReports = ArrayList<Pair<Int, String>>()

    /** Hall banners: (banner list type, picture). */
    val banners = ArrayList<Pair<Int, String>>()
    /** Where a hall banner leads, by its picture (none: the banner has no link). */
    val bannerLinks = HashMap<String, String>()
    /** Users waiting for a voice / video match in the order they asked, the matches made, video match switched off. */
    val voiceWaiting = LinkedHashSet<Int>()
    val videoWaiting = LinkedHashSet<Int>()
    val matches = ArrayList<Match>()
    val videoMatchDisabled = HashSet<Int>()
    /** 1-to-1 calls (CallRoutes), each by its live id. */
    class LinkCall(val liveId: String, val caller: Int, val callee: Int, val video: Boolean, val match: Boolean, val time: Long) {
        var state = CallRoutes.RINGING
        var endedAt = 0L
        var endedBy = 0
    }
    val calls = LinkedHashMap<String, LinkCall>()
    /** Settings (SettingsRoutes): users who hide their guardians, users banned with the reason. */
    val guardiansHidden = HashSet<Int>()
    val banned = HashMap<Int, String>()
    /** Friends (FriendRoutes): users who set do not disturb. */
    val dontDisturb = HashSet<Int>()

    private var nextId = 1L
    private var nextVersion = 1L
    private var nextNotice = 1
    private var nextFamily = 501

    /** Uids go on across restarts: the app keeps each user's conversation store for as long as it runs. */
    fun newUid() = synchronized(ApiStore) { nextUid++ }
    fun newId() = nextId++
    fun newVersion() = nextVersion++
    fun newNotice() = nextNotice++
    fun newFamilyId() = nextFamily++

    fun user(uid: Int): User = users[uid] ?: throw Refused(ApiServer.NOT_FOUND, "no user $uid")

    fun now() = System.currentTimeMillis()

    /** The user as the app's UserModel reads it (com/quavatro/ingkee/common/plugin/model/UserModel). */
    fun userJson(uid: Int, viewer: Int = 0): Map<String, Any?> {
        val u = users[uid] ?: return linkedMapOf("id" to uid)
        return linkedMapOf<String, Any?>(
            "id" to u.id, "nick" to u.nick, "portrait" to u.portrait, "gender" to u.gender,
            "description" to u.description, "hometown" to u.hometown, "birth" to u.birth, "location" to u.location,
            "authentication" to u.authentication, "authentication_photo" to u.authenticationPhoto, "is_official" to u.official,
            "remark_name" to (remarks[viewer to uid] ?: "")
        ).apply { putAll(u.extra) }
    }

    fun session(owner: Int, peer: Int) = conversations.getOrPut(owner to peer) { Session(owner, peer) }

    fun isBlocked(by: Int, who: Int) = (by to who) in blacks

    private companion object {
        var nextUid = 10001
    }
}
