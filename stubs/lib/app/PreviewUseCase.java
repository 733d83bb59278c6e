// Stand-in for CameraX's Preview (androidx.camera.core, in no registry here; the tree's copies name it
// app.PreviewUseCase): the preview use case, known only as the type its config is for. No camera runs here.
package app;

import androidx.camera.core.UseCase;

public abstract class PreviewUseCase extends UseCase {
}
