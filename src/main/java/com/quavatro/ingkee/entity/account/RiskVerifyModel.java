package com.quavatro.ingkee.entity.account;

import java.io.Serializable;

/**
 * What a login answer carries when the account must pass a risk check first; RiskVerifyLauncher opens the check
 * with it.
 */
public class RiskVerifyModel implements Serializable {
}
