package egl;

/*
 * Stand-in for the live-video renderer's EGL wrapper (egl.EglBase; the renderer is native and in no registry):
 * there is no EGL display here, so its surfaces draw nothing. Only the members the tree's files call.
 */
public class EglBase {

    public static EglBase create(int version, Object sharedContext, boolean withDepth, int stencil, boolean recordable) {
        return new EglBase();
    }

    public EglSurface createWindowSurface(Object surface) {
        return new EglSurface();
    }

    public EglSurface createOffscreenSurface(int width, int height) {
        return new EglSurface();
    }

    public void release() {
    }

    /** The renderer's EGL settings; none are kept here. */
    public static class Config {
    }

    /** A drawing surface of the renderer: nothing is made current and nothing is shown. */
    public static class EglSurface {

        public void makeCurrent() {
        }

        public void swapBuffers() {
        }

        public void release() {
        }
    }
}
