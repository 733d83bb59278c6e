package app;

import java.util.Collections;
import java.util.Map;

import core.CommonParamsProvider;

/**
 * The common ("atom") parameters as AtomComponent last took them: initAtom at app ready, updateAtom after
 * start permission, login and logout; each time AtomComponent then broadcasts
 * com.galleza.lovemoons.atom.change for whoever keeps a copy.
 */
public class AtomManager {
    private static final AtomManager INSTANCE = new AtomManager();

    private volatile Map<String, String> atom = Collections.emptyMap();

    public static AtomManager getInstance() {
        return INSTANCE;
    }

    public void initAtom() {
        updateAtom();
    }

    public void updateAtom() {
        atom = CommonParamsProvider.getInstance().getAtomParamsMap();
    }

    public Map<String, String> getAtom() {
        return atom;
    }
}
