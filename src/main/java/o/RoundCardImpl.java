/*
 * Strategy for drawing a rounded card on a CardHost. The host is passed into every call rather
 * than held by the implementation. initialize sets the starting background color, radius,
 * elevation and maximum elevation. Later calls change or read those values or the derived minimum
 * size and padding. initStatic takes no host and covers setup shared by all cards.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;

public interface RoundCardImpl {
    public void initialize(CardHost cardView, Context context, ColorStateList backgroundColor,
                           float radius, float elevation, float maxElevation);

    public void setRadius(CardHost cardView, float radius);

    public float getRadius(CardHost cardView);

    public void setElevation(CardHost cardView, float elevation);

    public float getElevation(CardHost cardView);

    public void initStatic();

    public void setMaxElevation(CardHost cardView, float maxElevation);

    public float getMaxElevation(CardHost cardView);

    public float getMinWidth(CardHost cardView);

    public float getMinHeight(CardHost cardView);

    public void updatePadding(CardHost cardView);

    public void setBackgroundColor(CardHost cardView, ColorStateList color);

    public ColorStateList getBackgroundColor(CardHost cardView);

    public void resetPadding(CardHost cardView);

    public void refreshPadding(CardHost cardView);
}
