/*
 * A predicate that is true only for rows whose type is TimelinePostActivity.TYPE_FOOTER.
 */
package com.galleza.lovemoons

object TimelinePostFooterRowCheck : Function1<TimelinePostActivity.Row<*>, Boolean> {

    override fun invoke(it: TimelinePostActivity.Row<*>): Boolean {
        return it.getType() == TimelinePostActivity.TYPE_FOOTER
    }
}
