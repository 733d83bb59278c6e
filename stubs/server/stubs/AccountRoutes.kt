/*
 * API server stand-in: the plain stand-ins for what is not rebuilt, and the host table.
 * - Sign-in: a phone asks for a code (USER_PHONE_CODE), the stand-in issues one (printed, and readable by a
 *   test through issuedCode), and signs in (USER_PHONE_LOGIN) only with that code: a user and a session; a signed-in
 *   user binds a phone (USER_PHONE_BIND) only with the code issued to that phone. WeChat's sign-in (USER_ACCOUNT_CODE,
 *   platform weixin) takes only a code that WeChat issued for one of its accounts (wechatCode, a test's own call, as
 *   WeChat's answer carries it): the account's user, made at its first sign-in. Its secret must decrypt, with the
 *   private half of a key pair made for this stand-in (the app's asset rsa_public_key.pem is the public half), to
 *   openId#expireTime#timestamp, the openId empty (the app sends none with a code) or the code's account.
 * - Payment: orders are made and stay unpaid; only a test's own call to markPaid pays one (its coins then count).
 * - Push: the device token is recorded.
 * - Host table: api/appconfig/get_raw names this stand-in for every host key.
 */
package stubs

import kotlin.random.Random

object AccountRoutes {

    /** The code the stand-in issued to a phone (tests only). */
    fun issuedCode(phone: String): String? = ApiServer.store.codes[phone]?.second

    /** The code WeChat issues to the app for its [account] when the user allows the sign-in (tests only). */
    fun wechatCode(account: String): String = synchronized(store) {
        ("wx" + store.newId()).also { store.wechatCodes[it] = account }
    }

    /** Pays an order: a test's own call, the only way an order becomes paid. */
    fun markPaid(order: String) {
        val store = ApiServer.store
        synchronized(store) {
            val o = store.orders[order] ?: throw IllegalArgumentException("no order $order")
            if (!o.paid) {
                o.paid = true
                store.user(o.uid).apply { gold += o.gold; charged = true }
            }
        }
    }

    /** The products the stand-in sells: coins for a price in cents. */
    private val products = listOf(Triple(1, 60, 600), Triple(2, 300, 3000), Triple(3, 980, 9800))

    private val store get() = ApiServer.store

    /** The private half (PKCS#8, RSA 1024) of the key pair made for this stand-in; not any real server's key. */
    private val secretKey = java.security.KeyFactory.getInstance("RSA").generatePrivate(java.security.spec.PKCS8EncodedKeySpec(
        java.util.Base64.getDecoder().decode("MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAKE7xfnat3YZuTVddYu/0BvIdIl4QGEAZeyLt7H60FWASQ+MMIlx4EBoZVaKItywrnotWblkZ+NJnIEEI1uflbvQm7yOF1r/aINqZ8LSbKlSYiWDTasbq68XpqEYlS5A5nzcMozv2agT8xvC0yqQhiDAED+3Ofrs2ICjElmX7/LxAgMBAAECgYAZOg75ztzRn6i4zsyrdvGKx0xkjeoUw0kvP5UYRdP+7LmBsz+M4cJikXL5nVdjDEngV+Qn+6u9hjD0hr85gLiekKpCdaczT/J5PEG0A6+IXJog7pw9Ib4Nb8KN7iiHBeIzLLI43iyKprbGVL0y+pgPMRZe+rG2SHqLIPxzb5mo+QJBAM37hLfzKyBC/N4JHE9a3dSlRa4UwIiYJ6kTbl27gIuBKQaEbzJN0VJaRhA/aTDvHebUn853lPrDL0d3UEMPN5cCQQDIYoY7QviExoahRIeFBzVLC3qAwi9hg7I6ZYSzMwbgW0PIw0xRG/ig5/NRuKl2FUs4kEHcdXqc1EQ8zuetITq3AkB4nmWMdmf1n2SF/N3IFlS6VgGku+A23Kq01n0VhFv01TCZ8WlQEsOVrulCUG+fyRZAepgOBnaGFVAVUGf+rOWHAkEAgRmw35dbI7f/3wCWyycEt8+yYig5fHrrpeHn58gVQxCpkDv6/DqoKYqm4dy2GSTI7K1MMWvizg2X1RF8g7dn6wJAHjjEOUiNaetIp/64FqLy2PjZj54Lgza4kxiuJEw9vtOQFWQEBlW23s4O2RfUTVb6tZyCPRgYbhPWHsnijZBnRw==")))

    fun register(server: ApiServer) = with(server) {
        route("api/appconfig/get_raw") { c ->
            val self = ApiServer.HOST
            ApiServer.ok(linkedMapOf(
                "key" to c.str("key", ""),
                "App" to self, "H5" to self, "TestApp" to self, "TestH5" to self, "Main" to self, "Upload" to self,
                "Serviceik" to self, "inkeServiceTest" to self, "Img2ik" to self, "ImageScale" to self, "Uploadlog" to self,
                "HelpFeedback" to self, "MaiDian" to self, "remuSwitch" to 1, "AudioUseHttps" to false))
        }

        route("api/user/account/phone_code") { c ->
            val phone = c.str("phone")
            if (phone.isBlank()) throw Refused(ApiServer.BAD_REQUEST, "phone is empty")
            val requestId = "req" + store.newId()
            val code = (100000 + Random.nextInt(900000)).toString()
            store.codes[phone] = requestId to code
            println("[api stand-in] sign-in code for $phone: $code")
            ApiServer.flat("request_id" to requestId, "phone" to phone)
        }

        route("api/user/account/phone_login") { c ->
            val phone = c.str("phone")
            val issued = store.codes[phone]
            if (issued == null || issued.second != c.str("code", "") ||
                (c.has("request_id") && c.str("request_id").isNotEmpty() && c.str("request_id") != issued.first)) {
                throw Refused(ApiServer.REFUSED, "wrong code")
            }
            store.codes.remove(phone)
            var user = store.users.values.firstOrNull { it.phone == phone }
            val added = user == null
            if (user == null) {
                user = ApiStore.User(store.newUid(), phone)
                store.users[user.id] = user
            }
            val session = java.util.UUID.randomUUID().toString()
            store.sessions[session] = user.id
            ApiServer.flat("uid" to user.id, "session" to session, "first_login" to added, "new_add" to added, "phone" to phone)
        }

        route("api/user/account/code") { c ->
            if (c.str("platform", "") != "weixin") throw Refused(ApiServer.BAD_REQUEST, "unknown platform")
            val account = store.wechatCodes.remove(c.str("code", "")) ?: throw Refused(ApiServer.REFUSED, "wrong code")
            val secret = runCatching { String(javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(javax.crypto.Cipher.DECRYPT_MODE, secretKey) }
                .doFinal(java.util.Base64.getDecoder().decode(c.str("secret", ""))), Charsets.UTF_8).split("#") }.getOrNull()
            if (secret?.size != 3 || secret[0] !in listOf("", account) || secret[2].toLongOrNull() == null) throw Refused(ApiServer.REFUSED, "wrong secret")
            val added = account !in store.wechatUsers
            val user = store.wechatUsers[account]?.let { store.user(it) }
                ?: ApiStore.User(store.newUid(), "").also { store.users[it.id] = it; store.wechatUsers[account] = it.id }
            val session = java.util.UUID.randomUUID().toString()
            store.sessions[session] = user.id
            ApiServer.flat("uid" to user.id, "session" to session, "first_login" to added, "new_add" to added, "phone" to user.phone)
        }

        route("api/user/account/phone_bind") { c ->
            val me = c.me
            val phone = c.str("phone")
            if (store.codes[phone]?.second != c.str("code", "")) throw Refused(ApiServer.REFUSED, "wrong code")
            store.codes.remove(phone)
            me.phone = phone
            ApiServer.flat("uid" to me.id, "phone" to phone)
        }

        route("api/user/account/check_session") { c ->
            ApiServer.flat("uid" to c.uid)
        }

        route("api/push/register") { c ->
            // meta: the app's tokens, one per push type, a JSON list (as text in the query, or in the body)
            val meta = c.json("meta") ?: c.str("meta", "").takeIf { it.isNotEmpty() }?.let { com.google.gson.JsonParser.parseString(it) }
            val tokens = meta?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.asJsonObject.get("token")?.asString }.orEmpty()
            store.pushTokens[c.uid] = tokens.joinToString(",").ifEmpty { c.str("token", c.str("device_id", "")) }
            ApiServer.flat()
        }

        route("api/push/unregister") { c ->
            store.pushTokens.remove(c.uid)
            ApiServer.flat()
        }

        route("api/payment/list") { c ->
            val me = c.me
            ApiServer.flat(
                "balance" to linkedMapOf("gold" to me.gold, "have_charged" to me.charged),
                "payments" to products.map { (id, gold, price) ->
                    linkedMapOf("id" to id, "num" to gold, "sys_num" to 0, "desc" to "$gold", "pay_money" to price)
                })
        }

        route("api/payment/create") { c ->
            val uid = c.uid
            val productId = c.int("id", c.int("product_id", 0))
            val product = products.firstOrNull { it.first == productId } ?: throw Refused(ApiServer.NOT_FOUND, "no product $productId")
            val order = "order" + store.newId()
            store.orders[order] = ApiStore.Order(order, uid, productId, product.second, product.third, c.str("pay_type", ""))
            ApiServer.ok(linkedMapOf("order" to order, "sign_date" to "order=$order&amount=${product.third}", "paid" to false))
        }

        route("api/payment/status") { c ->
            val uid = c.uid
            val order = store.orders[c.str("order")]?.takeIf { it.uid == uid } ?: throw Refused(ApiServer.NOT_FOUND, "no order")
            order.reported = c.str("status", "")
            ApiServer.ok(linkedMapOf("order" to order.id, "paid" to order.paid, "gold" to store.user(uid).gold))
        }
    }
}
