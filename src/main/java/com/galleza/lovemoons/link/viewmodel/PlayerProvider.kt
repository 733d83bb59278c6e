/*
 * Factory object that returns a new LinkPlayer on each call.
 */
package com.galleza.lovemoons.link.viewmodel

import shared.LinkPlayer

private object PlayerProvider : () -> LinkPlayer {
    override fun invoke(): LinkPlayer {
        return LinkPlayer()
    }
}
