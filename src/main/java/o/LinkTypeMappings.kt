/*
 * Maps each LinkType ordinal to a case number: RECEIVE is 1, TALKING is 2 and INVITE is 3. Every
 * other constant stays 0, and the array has one slot per constant.
 */
package o

import com.galleza.lovemoons.link.LinkType

object LinkTypeMappings {
   @JvmField
   val `$SwitchMap$com$galleza$lovemoons$link$LinkType`: IntArray = IntArray(LinkType.values().size)

   init {
      `$SwitchMap$com$galleza$lovemoons$link$LinkType`[LinkType.RECEIVE.ordinal] = 1
      `$SwitchMap$com$galleza$lovemoons$link$LinkType`[LinkType.TALKING.ordinal] = 2
      `$SwitchMap$com$galleza$lovemoons$link$LinkType`[LinkType.INVITE.ordinal] = 3
   }
}
