/*
 * Wraps a view so it can serve as a SmartRefreshLayout footer. When the wrapped view is itself a
 * refresh component, onInitialized hands it a dynamic RefreshKernel proxy instead of the real
 * kernel. invoke turns the proxy's header requests into the matching footer requests on the real
 * kernel and forwards every other call. The proxy learns which methods are header requests by
 * having them called once before the real kernel is stored. For any other wrapped view, the
 * background colour from its SmartRefreshLayout layout params is requested as the footer
 * background.
 */
package common;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import o.RefreshViewWrapper;

public class OverlayProxyView extends RefreshViewWrapper implements RefreshFooter, InvocationHandler {

    private Method methodWithIntArg;
    private Method methodNoArg;
    private Method methodWithBoolArg;

    private RefreshKernel overlayTarget;

    public OverlayProxyView(View view) {
        super(view);
    }

    @Override
    public void onInitialized(RefreshKernel drawable, int l, int t) {

        if (this.view instanceof RefreshInternal) {
            // Calls on the proxy while no target is set only record their Method objects,
            // later calls of those methods are redirected to the real host.
            RefreshKernel overlay = (RefreshKernel) Proxy.newProxyInstance(RefreshKernel.class.getClassLoader(), new Class[]{RefreshKernel.class}, this);
            // While overlayTarget is still null, these three calls fill methodWithIntArg,
            // methodNoArg and methodWithBoolArg in this order; storing the kernel first would
            // forward them instead of recording them.
            overlay.requestDrawBackgroundForHeader(0);
            overlay.requestRemeasureHeightForHeader();
            overlay.requestHeaderNeedTouchEventWhenRefreshing(false);

            this.overlayTarget = drawable;

            ((RefreshInternal) this.view).onInitialized(overlay, l, t);
        } else {
            ViewGroup.LayoutParams params = this.view.getLayoutParams();
            if (params instanceof SmartRefreshLayout.LayoutParams) {
                RefreshKernel overlay = drawable;
                overlay.requestDrawBackgroundForFooter(((SmartRefreshLayout.LayoutParams) params).backgroundColor);
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean isDragging) {
        if (this.view instanceof RefreshFooter) {
            return ((RefreshFooter) this.view).setNoMoreData(isDragging);
        }
        // False when the wrapped view is not a footer.
        return false;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        Object value = null;

        if (overlayTarget != null) {
            // Recorded header requests are answered with their footer counterpart on the real
            // kernel, e.g. requestDrawBackgroundForHeader(5) becomes
            // requestDrawBackgroundForFooter(5).
            if (method.equals(methodWithIntArg)) {
                overlayTarget.requestDrawBackgroundForFooter(((Integer) objects[0]).intValue());
            } else if (method.equals(methodNoArg)) {
                overlayTarget.requestRemeasureHeightForFooter();
            } else if (method.equals(methodWithBoolArg)) {
                overlayTarget.requestFooterNeedTouchEventWhenLoading((Boolean) objects[0]);
            } else {
                // Any other kernel call passes through unchanged.
                value = method.invoke(overlayTarget, objects);
            }
        }

        // Methods returning RefreshKernel return the proxy itself, so chained calls stay on the
        // proxy.
        if (method.getReturnType().equals(RefreshKernel.class)) {
            // Recording happens only before the target is set, and each slot is filled once, so
            // later calls cannot overwrite the mapping.
            if (overlayTarget == null && RefreshKernel.class.equals(method.getDeclaringClass())) {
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
