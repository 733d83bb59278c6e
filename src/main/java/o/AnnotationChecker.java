/*
 * Reports whether an object's runtime class carries a TrackEvent annotation whose num element is
 * true.
 */
package o;

import common.TrackEvent;

class AnnotationChecker
{
    static boolean hasEnabledAnnotation(final Object obj)
    {
        final TrackEvent annotation = obj.getClass().getAnnotation(TrackEvent.class);
        return annotation != null && annotation.num();
    }
}
