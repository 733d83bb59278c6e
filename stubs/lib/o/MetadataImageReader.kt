// Stand-in for CameraX's MetadataImageReader (androidx.camera.core, in no registry here; the tree's copies name it
// o.MetadataImageReader): an image reader that pairs each image with its capture metadata. No camera runs here,
// so no image comes and there is no metadata to give.
package o

class MetadataImageReader {

    suspend fun awaitMetadata(): Any? = null
}
