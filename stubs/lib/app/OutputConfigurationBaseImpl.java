// Stand-in for CameraX's OutputConfigurationCompatBaseImpl (androidx.camera.camera2.internal.compat, in no registry
// here; the tree's copies name it app.OutputConfigurationBaseImpl): below API 24 there is no OutputConfiguration, so
// the wrapped object is the output Surface itself. Two wrappers of the same object are equal.
package app;

import android.view.Surface;

class OutputConfigurationBaseImpl implements OutputConfigurationWrapper.Impl {

    final Object object;

    OutputConfigurationBaseImpl(Object object) {
        this.object = object;
    }

    @Override
    public Object getObject() {
        return object;
    }

    /** The physical camera id: nothing in the tree sets one, so there is none. */
    @Override
    public String getString() {
        return null;
    }

    @Override
    public Surface getSurface() {
        return (Surface) object;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OutputConfigurationBaseImpl
                && object.equals(((OutputConfigurationBaseImpl) other).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
