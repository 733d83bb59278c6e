/*
 * Fans one fragment's lifecycle events out to registered callbacks and up the fragment hierarchy.
 * Every dispatch method first forwards the event, with recursive set to true, to the lifecycle
 * dispatcher of the manager holding this host's parent fragment. Only then does it loop over local
 * registrations, calling the matching callback with the host. The recursive flag decides who hears
 * what: a registration added with recursive=false hears only events raised on this host, while one
 * added with true also hears events forwarded from child managers.
 */
package o;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

class FragmentLifecycleCallbacksDispatcher {
    /**
     * Manager this dispatcher serves; it is the first argument of every callback and is asked for
     * its parent fragment on every dispatch.
     */
    private final HostFragmentManager host;
    /**
     * Copy-on-write, so each dispatch loop walks a snapshot: a callback that adds or removes
     * registrations while running does not break the loop, and the change is not seen until the
     * next event.
     */
    private final CopyOnWriteArrayList<Registration> registrations = new CopyOnWriteArrayList<>();

    FragmentLifecycleCallbacksDispatcher(HostFragmentManager host) {
        this.host = host;
    }

    /**
     * Appends without checking for duplicates, so adding the same callback twice makes it fire
     * twice per event.
     */
    public void addCallback(HostFragmentManager.LifecycleCallbacks c, boolean recursive) {
        registrations.add(new Registration(c, recursive));
    }

    /**
     * Matches by identity and removes only the first match; a callback added twice needs two
     * removals, and an unregistered one is ignored.
     */
    public void removeCallback(HostFragmentManager.LifecycleCallbacks cb) {
        // Holding the list's monitor keeps two removals from interleaving between the get and the
        // remove at one index; additions only append, so earlier indices stay valid.
        synchronized (registrations) {
            final int count = registrations.size();
            for (int i = 0; i < count; i++) {
                Registration r = registrations.get(i);
                if (r.callback == cb) {
                    registrations.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Pass recursive=false when the event belongs to this host; the copy forwarded to the parent
     * level always carries true.
     */
    void dispatchOnAttached(androidx.fragment.app.Fragment fragment, Context context, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        // With no parent fragment nothing is forwarded and only this level's registrations run.
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnAttached(fragment, context, true);
        }
        for (Registration r : registrations) {
            // Example: registrations A (recursive=false) and B (true) sit on a parent manager; an
            // event raised there reaches A and B, but one forwarded from a child manager reaches
            // only B.
            if (!recursive || r.recursive) {
                r.callback.onFragmentAttached(host, fragment, context);
            }
        }
    }

    /**
     * Same forward-then-local order as dispatchOnAttached, ending in onFragmentPreAttached; the
     * context reaches every level unchanged.
     */
    void dispatchOnPreAttached(androidx.fragment.app.Fragment fragment, Context context, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnPreAttached(fragment, context, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentPreAttached(host, fragment, context);
            }
        }
    }

    /**
     * The same savedInstanceState reference is passed to every level, so callbacks at all levels
     * see one Bundle object.
     */
    void dispatchOnCreated(androidx.fragment.app.Fragment fragment, Bundle savedInstanceState, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnCreated(fragment, savedInstanceState, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentCreated(host, fragment, savedInstanceState);
            }
        }
    }

    /**
     * Pre-create variant of dispatchOnCreated, ending in onFragmentPreCreated with the same
     * Bundle.
     */
    void dispatchOnPreCreated(androidx.fragment.app.Fragment fragment, Bundle savedInstanceState, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnPreCreated(fragment, savedInstanceState, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentPreCreated(host, fragment, savedInstanceState);
            }
        }
    }

    /**
     * Forwards before notifying locally, like the other dispatchers, then calls
     * onFragmentActivityCreated.
     */
    void dispatchOnActivityCreated(androidx.fragment.app.Fragment fragment, Bundle savedInstanceState, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnActivityCreated(fragment, savedInstanceState, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentActivityCreated(host, fragment, savedInstanceState);
            }
        }
    }

    /**
     * The view and Bundle travel together to every level, so a parent-level callback receives the
     * child fragment's view.
     */
    void dispatchOnViewCreated(androidx.fragment.app.Fragment fragment, View v, Bundle savedInstanceState, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnViewCreated(fragment, v, savedInstanceState, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentViewCreated(host, fragment, v, savedInstanceState);
            }
        }
    }

    /**
     * outState is the same Bundle object at every level, so every callback that writes to it
     * writes into one shared state.
     */
    void dispatchOnSaveInstanceState(androidx.fragment.app.Fragment fragment, Bundle outState, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnSaveInstanceState(fragment, outState, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentSaveInstanceState(host, fragment, outState);
            }
        }
    }

    /**
     * Events without extra data forward only the fragment and the flag.
     */
    void dispatchOnStarted(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnStarted(fragment, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentStarted(host, fragment);
            }
        }
    }

    void dispatchOnResumed(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnResumed(fragment, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentResumed(host, fragment);
            }
        }
    }

    /**
     * Pause is reported with the same ordering as start and resume: the forward call first, then
     * local registrations.
     */
    void dispatchOnPaused(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnPaused(fragment, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentPaused(host, fragment);
            }
        }
    }

    void dispatchOnStopped(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnStopped(fragment, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentStopped(host, fragment);
            }
        }
    }

    /**
     * Reports view teardown through onFragmentViewDestroyed.
     */
    void dispatchOnDestroyView(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnDestroyView(fragment, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentViewDestroyed(host, fragment);
            }
        }
    }

    void dispatchOnDestroy(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnDestroy(fragment, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentDestroyed(host, fragment);
            }
        }
    }

    /**
     * Detach is forwarded like every other event, and local registrations run after the forward
     * call returns.
     */
    void dispatchOnDetach(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent = host.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleDispatcher().dispatchOnDetach(fragment, true);
        }
        for (Registration r : registrations) {
            if (!recursive || r.recursive) {
                r.callback.onFragmentDetached(host, fragment);
            }
        }
    }

    /**
     * Immutable pairing of a callback with its recursive flag; one is created per addCallback
     * call, and removal finds it by the callback's identity.
     */
    static final class Registration {
        final HostFragmentManager.LifecycleCallbacks callback;
        final boolean recursive;

        Registration(HostFragmentManager.LifecycleCallbacks callback, boolean recursive) {
            this.callback = callback;
            this.recursive = recursive;
        }
    }
}
