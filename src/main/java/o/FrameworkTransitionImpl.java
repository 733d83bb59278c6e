/*
 * Adapts android.transition framework transitions to FragmentTransitionImpl. Transitions arrive as
 * Object and are cast to Transition or TransitionSet. addTargets and replaceTargets recurse into
 * TransitionSet children and change only leaf transitions that have no id, name or type filter.
 * setSharedElementTargets, swapSharedElementTargets and scheduleRemoveTargets are built on these
 * two methods. The listener-based methods run view or callback work as a transition starts or
 * ends.
 */
package o;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransitionImpl;

import java.util.ArrayList;
import java.util.List;

class FrameworkTransitionImpl extends FragmentTransitionImpl {
    @Override
    public boolean canHandle(Object candidate) {
        return candidate instanceof Transition;
    }

    /**
     * A null argument returns null; anything else gets the framework clone.
     */
    @Override
    public Object cloneTransition(Object transitionObj) {
        if (transitionObj != null) {
            return ((Transition) transitionObj).clone();
        }
        return null;
    }

    /**
     * setSharedElementTargets and swapSharedElementTargets cast their argument to TransitionSet,
     * so the objects they receive must be wrapped this way.
     */
    @Override
    public Object wrapTransitionInSet(Object transitionObj) {
        if (transitionObj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transitionObj);
        return transitionSet;
    }

    @Override
    public void setSharedElementTargets(Object transitionObj, View view, ArrayList<View> views) {
        // Clears the set's own targets and adds each shared view with what bfsAddViewChildren
        // collects from it, then the nonshared view. That view is also appended to the caller's
        // list, which addTargets then spreads over every leaf that has no targets yet.
        TransitionSet transitionSet = (TransitionSet) transitionObj;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            bfsAddViewChildren(targets, views.get(i));
        }
        targets.add(view);
        views.add(view);
        addTargets(transitionSet, views);
    }

    @Override
    public void setEpicenter(Object transitionObj, final View view) {
        if (view != null) {
            // The bounds are captured once, here. Later moves of the view do not change the
            // epicenter, and a null view leaves any existing callback in place.
            final Rect rect = new Rect();
            getBoundsOnScreen(view, rect);
            ((Transition) transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return rect;
                }
            });
        }
    }

    @Override
    public void addTargets(Object transitionObj, ArrayList<View> views) {
        Transition transition = (Transition) transitionObj;
        int i = 0;
        // Null is ignored. A leaf gets the views only if it has no filter and no targets. Example:
        // in a set whose two children are one targeting an id and one with nothing, only the
        // second child receives the views.
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            while (i < transitionCount) {
                addTargets(transitionSet.getTransitionAt(i), views);
                i++;
            }
        } else if (!hasTargetFilter(transition) && isNullOrEmpty(transition.getTargets())) {
            int size = views.size();
            while (i < size) {
                transition.addTarget(views.get(i));
                i++;
            }
        }
    }

    /** True when the transition targets by id, name or type. */
    private static boolean hasTargetFilter(Transition transition) {
        return (isNullOrEmpty(transition.getTargetIds()) && isNullOrEmpty(transition.getTargetNames()) && isNullOrEmpty(transition.getTargetTypes())) ? false : true;
    }

    @Override
    public Object mergeTransitionsTogether(Object firstObj, Object secondObj, Object thirdObj) {
        // Null arguments are skipped, and the set keeps its default ordering of running together.
        // Three nulls give an empty set, not null.
        TransitionSet transitionSet = new TransitionSet();
        if (firstObj != null) {
            transitionSet.addTransition((Transition) firstObj);
        }
        if (secondObj != null) {
            transitionSet.addTransition((Transition) secondObj);
        }
        if (thirdObj != null) {
            transitionSet.addTransition((Transition) thirdObj);
        }
        return transitionSet;
    }

    @Override
    public void scheduleHideFragmentView(Object transitionObj, final View view, final ArrayList<View> views) {
        ((Transition) transitionObj).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                transition.removeListener(this);
                transition.addListener(this);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
                view.setVisibility(8);
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    views.get(i).setVisibility(0);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public Object mergeTransitionsInSequence(Object firstObj, Object secondObj, Object thirdObj) {
        Transition first = (Transition) firstObj;
        Transition second = (Transition) secondObj;
        Transition third = (Transition) thirdObj;
        // With only one of first and second present, that one is used as is. With both, they are
        // wrapped in a set with ordering 1, meaning sequential.
        if (first == null || second == null) {
            first = first != null ? first : second != null ? second : null;
        } else {
            first = new TransitionSet().addTransition(first).addTransition(second).setOrdering(1);
        }
        // The third transition runs together with the result so far. Example: with only second and
        // third, the result is a set of both running together. With all three null the result is
        // null.
        if (third != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (first != null) {
                transitionSet.addTransition(first);
            }
            transitionSet.addTransition(third);
            return transitionSet;
        }
        return first;
    }

    @Override
    public void beginDelayedTransition(ViewGroup viewGroup, Object transitionObj) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) transitionObj);
    }

    @Override
    public void scheduleRemoveTargets(Object transitionObj, final Object first, final ArrayList<View> firstViews, final Object second, final ArrayList<View> secondViews, final Object third, final ArrayList<View> thirdViews) {
        ((Transition) transitionObj).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                Object firstTarget = first;
                if (firstTarget != null) {
                    FrameworkTransitionImpl.this.replaceTargets(firstTarget, firstViews, null);
                }
                Object secondTarget = second;
                if (secondTarget != null) {
                    FrameworkTransitionImpl.this.replaceTargets(secondTarget, secondViews, null);
                }
                Object thirdTarget = third;
                if (thirdTarget != null) {
                    FrameworkTransitionImpl.this.replaceTargets(thirdTarget, thirdViews, null);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public void setListenerForTransitionEnd(Fragment fragment, Object transitionObj, CancellationSignal cancelToken, final Runnable onComplete) {
        ((Transition) transitionObj).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // onComplete runs only on end; a cancel or pause does not call it.
                onComplete.run();
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public void swapSharedElementTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        TransitionSet transitionSet = (TransitionSet) transitionObj;
        // Null is ignored. The set's own targets become newTargets, and its children then swap old
        // for new through replaceTargets.
        if (transitionSet != null) {
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(newTargets);
            replaceTargets(transitionSet, oldTargets, newTargets);
        }
    }

    @Override
    public void replaceTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        int size;
        Transition transition = (Transition) transitionObj;
        int i = 0;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            while (i < transitionCount) {
                replaceTargets(transitionSet.getTransitionAt(i), oldTargets, newTargets);
                i++;
            }
        } else if (!hasTargetFilter(transition)) {
            List<View> targets = transition.getTargets();
            // A leaf changes only when its targets match oldTargets exactly as a set: same size
            // and containing all of them. Leaves aimed at other views are left alone.
            if (targets != null && targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                if (newTargets == null) {
                    size = 0;
                } else {
                    size = newTargets.size();
                }
                // New targets are added before the old ones are removed, and null newTargets means
                // remove only. Example: targets [a, b], old [b, a], new [c] adds c, then removes a
                // and b, leaving [c].
                for (int j = 0; j < size; j++) {
                    transition.addTarget(newTargets.get(j));
                }
                for (int k = oldTargets.size() - 1; k >= 0; k--) {
                    transition.removeTarget(oldTargets.get(k));
                }
            }
        }
    }

    @Override
    public void addTarget(Object transitionObj, View view) {
        // A null transition is ignored, here and in removeTarget.
        if (transitionObj != null) {
            ((Transition) transitionObj).addTarget(view);
        }
    }

    @Override
    public void removeTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition) transitionObj).removeTarget(view);
        }
    }

    @Override
    public void setEpicenter(Object transitionObj, final Rect rect) {
        if (transitionObj != null) {
            ((Transition) transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    // The rect is read each time the callback runs, so the caller may fill it in
                    // later. A null or empty rect gives a null epicenter.
                    Rect epicenter = rect;
                    if (epicenter == null || epicenter.isEmpty()) {
                        return null;
                    }
                    return rect;
                }
            });
        }
    }
}
