// Stand-ins for the CameraX use-case types that o/Counter names as its type bounds (a use case's output, the
// builder that handles its mode, and the zoom-ratio config it builds); CameraX is in no registry here and no
// camera runs, so they carry nothing of their own.
package o

interface Output

interface ModeHandler<S : Output, Z>

interface ZoomRatio<T>
