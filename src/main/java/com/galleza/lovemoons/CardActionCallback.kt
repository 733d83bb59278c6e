package com.galleza.lovemoons

/** Hands a card's action (CardActionLambda) on to the cards' screen through [owner]. */
internal class CardActionCallback(val owner: CardActionOwner) {

    /** The link from the callback to the cards' screen. */
    class CardActionOwner(val owner: CardActivity)
}
