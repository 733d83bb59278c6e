package com.galleza.lovemoons

/** Extra start data a user page may be given (UserInfoViewModel's param); no caller reads a member of it yet. */
class MiddleGroundParam
