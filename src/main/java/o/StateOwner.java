package o;

import androidx.camera.core.UseCase;

/**
 * Resolves a use case's state from the state its direct ancestor gives (StateResolver asks with DEFAULT).
 */
public interface StateOwner {
    int DEFAULT = 0;

    UseCase.getUrl resolveState(int priority, UseCase.getUrl givenDirectAncestorState);
}
