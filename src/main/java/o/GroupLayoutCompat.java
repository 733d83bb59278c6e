/*
 * Sends ViewGroup overlay, layout-suppression and child-drawing-order calls to an implementation
 * chosen by the running API level. Static fields remember a failed suppressLayout call and the
 * single reflection attempt, so later calls skip both.
 */
package o;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GroupLayoutCompat
{
	private static boolean suppressLayoutSupported = true;

	private static boolean reflectionTried = false;
	private static Method childDrawingOrderMethod;

	public static OverlayImpl getOverlay(ViewGroup group)
	{
		// API 18 and later use the platform overlay; older versions use OverlayApi14Impl.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			return new OverlayPre18Impl(group);
		}

		return OverlayApi14Impl.getOverlay(group);
	}

	public static void setSuppressLayout(ViewGroup group, boolean suppress)
	{
		if (android.os.Build.VERSION.SDK_INT >= 29)
		{
			group.suppressLayout(suppress);
			return;
		}

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			setSuppressLayoutApi18(group, suppress);
		}
		else
		{
			SuppressLayoutBase.suppressLayout(group, suppress);
		}
	}

	@SuppressLint("NewApi")
	private static void setSuppressLayoutApi18(ViewGroup group, boolean suppress)
	{
		if (suppressLayoutSupported)
		{
			try
			{
				group.suppressLayout(suppress);
			}
			catch (NoSuchMethodError e)
			{
				// After one NoSuchMethodError, later calls on API levels 18 to 28 do nothing.
				suppressLayoutSupported = false;
			}
		}
	}

	public static int getChildDrawingOrder(ViewGroup group, int i)
	{
		if (android.os.Build.VERSION.SDK_INT >= 29)
		{
			return group.getChildDrawingOrder(i);
		}
		// below API 29 the two-argument method is reached by reflection
		if (!reflectionTried)
		{
			try
			{
				childDrawingOrderMethod = ViewGroup.class.getDeclaredMethod("getChildDrawingOrder", int.class, int.class);
				childDrawingOrderMethod.setAccessible(true);
			}
			catch (NoSuchMethodException ex)
			{
			}
			// Set even when the lookup fails, so the lookup runs at most once per process.
			reflectionTried = true;
		}

		if (childDrawingOrderMethod != null)
		{
			try
			{
				// The child count is passed as the first argument. Any reflection failure falls
				// through to returning i, the natural order.
				return (Integer) childDrawingOrderMethod.invoke(group, group.getChildCount(), i);
			}
			catch (IllegalAccessException ex)
			{
			}
			catch (InvocationTargetException ex)
			{
			}
		}
		return i;
	}
}
