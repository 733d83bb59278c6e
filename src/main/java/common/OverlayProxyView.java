package common;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OverlayProxyView extends WrapperBase implements StateToggle, InvocationHandler {

    private Method methodWithIntArg;
    private Method methodNoArg;
    private Method methodWithBoolArg;

    private LayoutHost overlayTarget;

    public OverlayProxyView(View view) {
        super(view);
    }

    @Override
    public void attachHost(LayoutHost drawable, int l, int t) {

        if (this.wrappedView instanceof HostAttachable) {
            // Calls on the proxy while no target is set only record their Method objects,
            // later calls of those methods are redirected to the real host.
            LayoutHost overlay = (LayoutHost) Proxy.newProxyInstance(LayoutHost.class.getClassLoader(), new Class[]{LayoutHost.class}, this);
            overlay.childRequestColor(0);
            overlay.childRequestUpdate();
            overlay.childRequestFlag(false);

            // From here on, calls of the recorded child methods go to the matching request methods
            // of the host.
            this.overlayTarget = drawable;

            ((HostAttachable) this.wrappedView).attachHost(overlay, l, t);
        } else {
            ViewGroup.LayoutParams params = this.wrappedView.getLayoutParams();
            // A plain wrapped view only passes its background color from SmartRefreshLayout params
            // to the host.
            if (params instanceof SmartRefreshLayout.LayoutParams) {
                LayoutHost overlay = drawable;
                overlay.requestColor(((SmartRefreshLayout.LayoutParams) params).backgroundColor);
            }
        }
    }

    @Override
    public boolean updateState(boolean isDragging) {
        if (this.wrappedView instanceof StateToggle) {
            ((StateToggle) this.wrappedView).updateState(isDragging);
        }
        // Always false, whatever the wrapped view returns.
        return false;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        Object value = null;

        // With no target yet, calls are not forwarded anywhere.
        if (overlayTarget != null) {
            if (method.equals(methodWithIntArg)) {
                overlayTarget.requestColor(((Integer) objects[0]).intValue());
            } else if (method.equals(methodNoArg)) {
                overlayTarget.requestUpdate();
            } else if (method.equals(methodWithBoolArg)) {
                overlayTarget.requestFlag((Boolean) objects[0]);
            } else {
                // Unrecorded methods are invoked unchanged on the host.
                value = method.invoke(overlayTarget, objects);
            }
        }

        // Methods returning LayoutHost return the proxy itself, so chained calls stay on the
        // proxy.
        if (method.getReturnType().equals(LayoutHost.class)) {
            if (overlayTarget == null && LayoutHost.class.equals(method.getDeclaringClass())) {
                if (methodWithIntArg == null) {
                    methodWithIntArg = method;
                } else if (methodNoArg == null) {
                    methodNoArg = method;
                } else if (methodWithBoolArg == null) {
                    methodWithBoolArg = method;
                }
            }
            return o;
        }

        return value;
    }
}
