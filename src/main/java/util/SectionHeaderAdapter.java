package util;

import android.view.View;

/**
 * A list adapter whose rows fall into sections with a pinned header (AlphabetListView draws it):
 * getHeaderState says for the first visible row whether the header is hidden (0), shown at the top (1)
 * or being pushed up by the next section (2); configureHeader fills the header for that row.
 */
public interface SectionHeaderAdapter<T> {

    int getHeaderState(int position);

    void configureHeader(View header, int position);
}
