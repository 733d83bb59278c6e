package com.galleza.lovemoons.http

/** The data of api/user/interaction/greet_text/get (o/GreetTextService); no file reads a field of it. */
class GreetTextBean
