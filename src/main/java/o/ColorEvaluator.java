/*
 * Blends two packed ARGB colors for Android animations. Red, green and blue are mixed in linear
 * light rather than as their stored gamma-encoded values. One shared, stateless instance serves
 * every caller.
 */
package o;

import android.animation.TypeEvaluator;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ColorEvaluator implements TypeEvaluator {
   private static final ColorEvaluator INSTANCE = new ColorEvaluator();

   public static ColorEvaluator getInstance() {
      return INSTANCE;
   }

   @Override
   public Object evaluate(float elapsedFraction, Object color1, Object color2) {
      int iStart = (Integer)color1;
      // Each channel is shifted down, masked to 0–255 and scaled to 0–1; for example, 0x80FF0000
      // gives alpha 128/255 ≈ 0.502 and red 1.0.
      float a1 = (float)(iStart >> 24 & 255) / 255.0F;
      float r1 = (float)(iStart >> 16 & 255) / 255.0F;
      float g1 = (float)(iStart >> 8 & 255) / 255.0F;
      float b1 = (float)(iStart & 255) / 255.0F;
      // convert to linear color space
      r1 = (float)Math.pow((double)r1, 2.2D);
      g1 = (float)Math.pow((double)g1, 2.2D);
      b1 = (float)Math.pow((double)b1, 2.2D);
      int iEnd = (Integer)color2;
      float a2 = (float)(iEnd >> 24 & 255) / 255.0F;
      float r2 = (float)(iEnd >> 16 & 255) / 255.0F;
      float g2 = (float)(iEnd >> 8 & 255) / 255.0F;
      float b2 = (float)(iEnd & 255) / 255.0F;
      r2 = (float)Math.pow((double)r2, 2.2D);
      g2 = (float)Math.pow((double)g2, 2.2D);
      b2 = (float)Math.pow((double)b2, 2.2D);
      // Alpha is interpolated directly, without any gamma step.
      float a = a1 + (a2 - a1) * elapsedFraction;
      float r = r1 + (r2 - r1) * elapsedFraction;
      float g = g1 + (g2 - g1) * elapsedFraction;
      float b = b1 + (b2 - b1) * elapsedFraction;
      // back to gamma-encoded color space
      r = (float)Math.pow((double)r, 0.45454545454545453D);
      g = (float)Math.pow((double)g, 0.45454545454545453D);
      b = (float)Math.pow((double)b, 0.45454545454545453D);
      // The midpoint from black to white gives a linear red of 0.5, and 0.5^(1/2.2) ≈ 0.73, so red
      // rounds to 186 rather than 128.
      return Math.round(a * 255.0F) << 24 | Math.round(r * 255.0F) << 16 | Math.round(g * 255.0F) << 8 | Math.round(b * 255.0F);
   }
}
