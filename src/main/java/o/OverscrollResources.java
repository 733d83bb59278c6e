/*
 * A Resources subclass that replaces the platform overscroll edge and glow drawables with the
 * app's own. The constructor looks up the platform ids by reflection. getDrawable compares each
 * requested id against them and serves the app drawables through a ContextWrapperEdgeEffect.
 */
package o;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.common.widget.ContextWrapperEdgeEffect;

public class OverscrollResources extends Resources
{
	private ContextWrapperEdgeEffect edgeEffect;

	private int edgeResId;
	private int glowResId;

	public OverscrollResources(AssetManager assets, DisplayMetrics metrics, Configuration config)
	{
		super(assets, metrics, config);
		edgeResId = resolveInternalDrawable("overscroll_edge");
		glowResId = resolveInternalDrawable("overscroll_glow");
	}

	private int resolveInternalDrawable(String drawable)
	{
		try
		{
			return (Integer) Class
					.forName("com.android.internal.R$drawable")
					.getField(drawable)
					.get(null);
		}
		catch (ClassNotFoundException ignored)
		{
			//ignored
		}
		catch (NoSuchFieldException ignored)
		{
			//ignored
		}
		catch (IllegalArgumentException ignored)
		{
			//ignored
		}
		catch (IllegalAccessException ignored)
		{
			//ignored
		}
		// If any lookup step fails, the id is left as 0.
		return 0;
	}

	@Override
	public Drawable getDrawable(int id) throws NotFoundException
	{
		try
		{
			// A new wrapper is built on every call, including calls for unrelated ids.
			edgeEffect = new ContextWrapperEdgeEffect(AppContextHolder.getContext());
			if (id == edgeResId)
			{
				return edgeEffect.getResources().getDrawable(R.drawable.overscroll_edge);
			}
			if (id == glowResId)
			{
				return edgeEffect.getResources().getDrawable(R.drawable.overscroll_glow);
			}
			// Other ids use the normal lookup, and a NotFoundException for them is rethrown
			// unchanged.
			return super.getDrawable(id);
		}
		catch (NotFoundException e)
		{
			// A NotFoundException for the edge or glow id yields the edge drawable.
			if (id != edgeResId && id != glowResId)
			{
				throw e;
			}
			return AppContextHolder.getContext().getResources().getDrawable(R.drawable.overscroll_edge);

		}
	}
}
