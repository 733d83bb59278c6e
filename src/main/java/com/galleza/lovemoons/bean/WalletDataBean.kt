/*
 * Carries a wallet's gold and point balances as two read-only ints.
 */
package com.galleza.lovemoons.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

class WalletDataBean(val gold: Int, val point: Int) : ProguardKeep
