package o;

import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
import common.TrackLog;

/**
 * What a track bean's annotation (common.TrackEvent or common.TrackLog) says about it: its type, its event
 * name and whether it is sent at once. The beans give the name and the send-now flag under several names.
 */
final class TrackPriority {
    private TrackPriority() {
    }

    static boolean isImmediate(Object bean) {
        TrackEvent event = bean.getClass().getAnnotation(TrackEvent.class);
        if (event != null) {
            return event.immediate() || event.first() || event.realTime() || event.sendNow()
                    || event.reportNow() || event.report() || event.shouldReport();
        }
        TrackLog log = bean.getClass().getAnnotation(TrackLog.class);
        return log != null && (log.immediate() || log.first() || log.realTime());
    }

    static String eventName(Object bean) {
        TrackEvent event = bean.getClass().getAnnotation(TrackEvent.class);
        if (event != null) {
            return firstNonEmpty(event.name(), event.event(), event.eventName(), event.qualifications());
        }
        TrackLog log = bean.getClass().getAnnotation(TrackLog.class);
        return log != null ? firstNonEmpty(log.event(), log.key(), log.eventKey()) : "";
    }

    static LogType logType(Object bean) {
        TrackEvent event = bean.getClass().getAnnotation(TrackEvent.class);
        if (event != null) {
            return event.type();
        }
        TrackLog log = bean.getClass().getAnnotation(TrackLog.class);
        if (log == null) {
            return null;
        }
        // A bean sets one of the two; the other keeps the default (Action).
        return log.logType() != LogType.Action ? log.logType() : log.type();
    }

    private static String firstNonEmpty(String... names) {
        for (String name : names) {
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return "";
    }
}
