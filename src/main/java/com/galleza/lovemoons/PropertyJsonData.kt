/*
 * Maps a StringDataBean to its data string, or to an empty string when data is null.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.networkretrofit.StringDataBean

object PropertyJsonData : (StringDataBean) -> String {

    override fun invoke(bean: StringDataBean): String {
        return bean.data ?: ""
    }
}
