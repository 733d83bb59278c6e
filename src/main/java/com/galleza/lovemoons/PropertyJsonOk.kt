/*
 * Reports success only when the bean's errorCode equals 0; any other value gives false.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.networkretrofit.StringDataBean

object PropertyJsonOk : (StringDataBean) -> Boolean {

    override fun invoke(bean: StringDataBean): Boolean {
        return bean.errorCode == 0
    }
}
