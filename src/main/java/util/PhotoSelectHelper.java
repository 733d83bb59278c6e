package util;

import androidx.fragment.app.FragmentActivity;
import com.galleza.lovemoons.SupportMediaType;
import com.galleza.lovemoons.TimelineMediaPickDialog;
import java.util.List;
import kotlin.Unit;
import o.PostMedia;

/** Picks one photo in the app's media picker (TimelineMediaPickDialog) and hands it to an {@link OnSelectListener}. */
public final class PhotoSelectHelper {

    public interface OnSelectListener {
        void onSelected(List<PostMedia> photoInfoList);
    }

    private PhotoSelectHelper() {
    }

    /** Opens the picker on [activity] for a single photo; Next hands the pick to [listener] and closes the picker. */
    public static TimelineMediaPickDialog selectOne(FragmentActivity activity, OnSelectListener listener) {
        TimelineMediaPickDialog[] dialog = new TimelineMediaPickDialog[1];
        dialog[0] = new TimelineMediaPickDialog(activity, 1, SupportMediaType.IMAGE, (list, type) -> {
            listener.onSelected(list);
            dialog[0].dismiss();
            return Unit.INSTANCE;
        });
        dialog[0].showDialog();
        return dialog[0];
    }
}
