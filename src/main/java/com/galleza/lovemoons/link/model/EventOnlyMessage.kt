/*
 * A LinkMessage subtype that is built with no arguments and has no members of its own.
 */
package com.galleza.lovemoons.link.model

class EventOnlyMessage : LinkMessage()
