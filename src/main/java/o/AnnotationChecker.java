package o;

class AnnotationChecker
{
    static boolean hasEnabledAnnotation(final Object obj)
    {
        final SlidingPaneLayout annotation = obj.getClass().getAnnotation(SlidingPaneLayout.class);
        return annotation != null && annotation.getNum();
    }
}
