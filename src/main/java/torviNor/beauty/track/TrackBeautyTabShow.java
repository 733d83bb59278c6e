/*
 * Visit-type tracking payload named beauty_tab_show, carrying a type and a live ID, queued rather
 * than sent and not persisted.
 */
package torviNor.beauty.track;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(type = LogType.Visit, sendNow = false, persist = false, name = "beauty_tab_show")
public class TrackBeautyTabShow implements ProguardKeep {
    public String type = "";
    public String live_id = "";
}
