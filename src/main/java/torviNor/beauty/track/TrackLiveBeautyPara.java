/*
 * Click-type tracking payload named live_beauty_para, with is_new, para, filter and beauty_gear
 * string fields, all empty by default, queued and not persisted.
 */
package torviNor.beauty.track;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(type = LogType.Click, sendNow = false, persist = false, name = "live_beauty_para")
public class TrackLiveBeautyPara implements ProguardKeep {
    public String is_new = "";
    public String para = "";
    public String filter = "";
    public String beauty_gear = "";
}
