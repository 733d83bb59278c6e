/*
 * A LinkMessage subclass that has no members and passes no constructor arguments.
 */
package com.galleza.lovemoons.link.model

class EnterRoomMessage : LinkMessage()
