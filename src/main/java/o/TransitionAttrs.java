/*
 * Holds fixed arrays of platform attribute ids, one array per kind of transition element, such as
 * targets, scene transitions, animator timing, fade, slide, change-bounds, change-transform, arc
 * motion and pattern path. When an array is passed to obtainStyledAttributes, each id's position
 * is its index in the returned TypedArray, so reordering entries changes which value each index
 * reads. The lint suppression covers inlined attribute constants that are newer than the minimum
 * SDK.
 */
package o;

import android.annotation.SuppressLint;

/**
 * Arrays of platform attribute IDs used to read the attributes of the various transition tags.
 */
@SuppressLint("InlinedApi")
public class TransitionAttrs {

    /**
     * Package-private, unlike most of the arrays below. Indices run 0 targetClass to 5
     * excludeName, with target and exclude entries mixed.
     */
    static final int[] TRANSITION_TARGET_ATTRS = {
            android.R.attr.targetClass,
            android.R.attr.targetId,
            android.R.attr.excludeId,
            android.R.attr.excludeClass,
            android.R.attr.targetName,
            android.R.attr.excludeName
    };

    /**
     * Index 0 is fromScene, 1 is toScene and 2 is transition.
     */
    static final int[] TRANSITION_ATTRS = {
            android.R.attr.fromScene,
            android.R.attr.toScene,
            android.R.attr.transition
    };

    /**
     * Index 0 is interpolator, 1 duration, 2 startDelay and 3 matchOrder.
     */
    public static final int[] ANIMATOR_ATTRS = {
            android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startDelay,
            android.R.attr.matchOrder
    };

    public static final int[] CHANGE_BOUNDS_ATTRS = {
            android.R.attr.resizeClip
    };

    public static final int[] TRANSITION_VISIBILITY_ATTRS = {
            android.R.attr.transitionVisibilityMode
    };

    public static final int[] FADE_ATTRS = {
            android.R.attr.fadingMode
    };

    public static final int[] CHANGE_TRANSFORM_ATTRS = {
            android.R.attr.reparent,
            android.R.attr.reparentWithOverlay
    };

    public static final int[] SLIDE_ATTRS = {
            android.R.attr.slideEdge
    };

    public static final int[] TRANSITION_ORDERING_ATTRS = {
            android.R.attr.transitionOrdering
    };

    /**
     * Index 0 is the minimum horizontal angle, 1 the minimum vertical angle and 2 the maximum
     * angle.
     */
    public static final int[] ARC_MOTION_ATTRS = {
            android.R.attr.minimumHorizontalAngle,
            android.R.attr.minimumVerticalAngle,
            android.R.attr.maximumAngle
    };

    public static final int[] PATTERN_PATH_ATTRS = {
            android.R.attr.patternPathData
    };
}
