/*
 * Each call builds a new AppDataProvider for the uid the user session holds at that moment.
 */
package com.galleza.lovemoons

import o.AppDataProvider
import common.UserManager as UserSession

object MeLazyInitializer : () -> AppDataProvider {

    override fun invoke(): AppDataProvider {
        return createProvider()
    }

    fun createProvider(): AppDataProvider {
        return AppDataProvider.forUser(UserSession.getInstance().getUid())
    }
}
