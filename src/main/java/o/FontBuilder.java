/*
 * Subclasses pick the best-matching font among provider entries for a style (findBestMatch) and
 * build a typeface from a stream (createFromStream). The three public create methods are the entry
 * points: one for provider font entries, one for a font family resource entry, and one for a
 * single font resource id with its path.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.InputStream;

/**
 * Builds typefaces from font files, from a font family resource or from one font resource;
 * LegacyFontBuilder builds them through android.graphics.fonts.
 */
public abstract class FontBuilder {
    protected abstract FontsContractCompat.FontInfo findBestMatch(FontsContractCompat.FontInfo[] entries, int style);

    protected abstract Typeface createFromStream(Context context, InputStream stream);

    public abstract Typeface createFromEntries(Context context, CancellationSignal signal,
            FontsContractCompat.FontInfo[] entries, int style);

    public abstract Typeface createFromFamily(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry spec,
            Resources resources, int style);

    public abstract Typeface createFromResource(Context context, Resources resources, int resId, String path, int style);
}
