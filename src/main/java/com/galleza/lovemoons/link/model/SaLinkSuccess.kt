/*
 * A stateless singleton PortState with no fields, so every reference is the same instance.
 */
package com.galleza.lovemoons.link.model

object SaLinkSuccess:PortState()
