package com.galleza.lovemoons.riskcontrol.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/** The answer to the phone re-verification request of riskcontrol/phone/PhoneAuthDialog; the tree reads no field of it. */
class CertApiPhoneBindBean : ProguardKeep
