/*
 * Tracking payload logged as the click event beauty_click, queued rather than sent at once and not
 * persisted; AdvancedTab fills para with JSON.
 */
package torviNor.beauty.track;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(type = LogType.Click, sendNow = false, persist = false, name = "beauty_click")
public class TrackBeautyClick implements ProguardKeep {
    public String type = "";
    /**
     * 直播间还是指预览页living/pre
     */
    public String living = "";
    /**
     * 直播ID
     */
    public String live_id = "";
    /**
     * JSON 格式的美颜参数
     */
    public String para = "";
}
