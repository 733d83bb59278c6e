/*
 * Passes owner's state resolution through, always using StateOwner.DEFAULT with the given
 * ancestor.
 */
package o;

import androidx.camera.core.UseCase;

public final class StateResolver {
    public static UseCase.getUrl resolve(StateOwner owner, UseCase.getUrl givenDirectAncestorState) {
        return owner.resolveState(StateOwner.DEFAULT, givenDirectAncestorState);
    }
}
