/*
 * Holds a list of CameraX use cases together with a group config. Outside this package, instances
 * come only from Builder, whose build refuses an empty list.
 */
package o;

import androidx.camera.core.UseCase;

import java.util.ArrayList;
import java.util.List;

public final class UseCaseGroup {
    private GroupConfig config = null;
    private List<UseCase> useCases;

    UseCaseGroup(GroupConfig config, List<UseCase> useCases) {
        this.config = config;
        // The list is stored as given, not copied. build() passes the Builder's own list, so use
        // cases added to the Builder afterwards also appear in the group.
        this.useCases = useCases;
    }

    public GroupConfig getConfig() {
        return config;
    }

    public List<UseCase> getUseCases() {
        return useCases;
    }

    public static class Builder {
        private GroupConfig config = null;
        private List<UseCase> useCases = new ArrayList<>();

        public Builder() {
        }

        public Builder addUseCase(UseCase useCase) {
            useCases.add(useCase);
            return this;
        }

        public UseCaseGroup build() {
            // Checked at build time, so a Builder with nothing added cannot produce a group.
            Preconditions.checkArgument(!useCases.isEmpty(),
                (Object) "UseCase must not be empty.");
            return new UseCaseGroup(config, useCases);
        }
    }
}
