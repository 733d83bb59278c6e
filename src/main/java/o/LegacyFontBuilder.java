/*
 * Builds Typeface objects from provider font entries, from font-family resource entries or from a
 * single font resource. Each builder loads every usable font into one FontFamily, then wraps it in
 * a CustomFallbackBuilder styled from the requested Typeface style flags. The stream and
 * best-match hooks are not supported here and throw instead.
 */
package o;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.io.InputStream;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class LegacyFontBuilder extends FontBuilder {
    @Override
    protected androidx.core.provider.FontsContractCompat.FontInfo findBestMatch(androidx.core.provider.FontsContractCompat.FontInfo[] entries, int style) {
        // Callers must not reach this hook on this builder, since it always fails.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    protected Typeface createFromStream(Context context, InputStream stream) {
        // Always fails, as with findBestMatch, so stream-based loading is not available here.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromEntries(Context context, CancellationSignal signal,
            androidx.core.provider.FontsContractCompat.FontInfo[] entries, int style) {
        // Fonts are opened through the content resolver by URI, in read-only mode, and can be
        // cancelled through the signal.
        ContentResolver resolver = context.getContentResolver();
        FontFamily.Builder builder = null;
        for (androidx.core.provider.FontsContractCompat.FontInfo entry : entries) {
            try (ParcelFileDescriptor fd = resolver.openFileDescriptor(entry.getUri(), "r", signal)) {
                if (fd == null) {
                    // A null descriptor skips this entry rather than failing the whole family.
                    continue;
                }
                Font font = new Font.Builder(fd).setWeight(entry.getWeight())
                        .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(entry.getTtcIndex()).build();
                // The first loaded font creates the family builder, and later fonts are added to
                // it.
                if (builder == null) {
                    builder = new FontFamily.Builder(font);
                } else {
                    builder.addFont(font);
                }
            } catch (IOException e) {}
        }
        // With no entry loaded, whether from an empty array, null descriptors or IOExceptions,
        // there is no family and null is returned.
        if (builder == null) {
            return null;
        }

        // Bold maps to weight 700, regular to 400.
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        // For example, style Typeface.BOLD_ITALIC (3) sets both bits, giving weight 700 with an
        // italic slant, while NORMAL (0) gives 400 upright.
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontStyle fontStyle = new FontStyle(weight, italic ? FontStyle.FONT_SLANT_ITALIC
                : FontStyle.FONT_SLANT_UPRIGHT);
        return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(fontStyle).build();
    }

    @Override
    public Typeface createFromFamily(Context context, androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry spec,
            Resources resources, int style) {
        FontFamily.Builder builder = null;
        // Unlike the provider path, each font also carries its variation settings.
        for (androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry item : spec.getEntries()) {
            try {
                Font font = new Font.Builder(resources, item.getResourceId())
                        .setWeight(item.getWeight())
                        .setSlant(item.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(item.getTtcIndex())
                        .setFontVariationSettings(item.getVariationSettings())
                        .build();
                if (builder == null) {
                    builder = new FontFamily.Builder(font);
                } else {
                    builder.addFont(font);
                }
            } catch (IOException e) {}
        }
        // Returns null only when no entry loaded.
        if (builder == null) {
            return null;
        }

        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontStyle fontStyle = new FontStyle(weight, italic ? FontStyle.FONT_SLANT_ITALIC
                : FontStyle.FONT_SLANT_UPRIGHT);
        return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(fontStyle).build();
    }

    @Override
    public Typeface createFromResource(Context context, Resources resources, int resId,
            String path, int style) {
        FontFamily family;
        try {
            // Builds a family from this single resource; the path argument is not read here.
            FontFamily.Builder builder = new FontFamily.Builder(
                    new Font.Builder(resources, resId).build()
            );
            family = builder.build();
        } catch (IOException e) {
            // A resource that fails to load yields null instead of a typeface.
            return null;
        }
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontStyle fontStyle = new FontStyle(weight, italic ? FontStyle.FONT_SLANT_ITALIC
                : FontStyle.FONT_SLANT_UPRIGHT);
        return new Typeface.CustomFallbackBuilder(family).setStyle(fontStyle).build();
    }
}
