/*
 * Shows beauty adjustment rows for one gear (0 to 4), each with per-gear defaults, and keeps the
 * user's values in an AdvancedConfig loaded through PrefsHelper. setGear loads that gear's config,
 * rebuilds the adapter's rows and restores the saved selection, so prefs, setProgressView and
 * setAdvancedTabListener must come first. Dragging the primary seek bar stores the value under the
 * selected item's name and pushes it to VideoManager. Releasing the bar sends a beauty_click event
 * and, for a non-zero gear, writes the config back through prefs.apply.
 */
package torviNor.beauty.ui;

import android.text.TextUtils;
import android.widget.SeekBar;

import torviNor.beauty.track.TrackBeautyClick;

import com.quavatro.meelivevideo.R;
import com.quavatro.meelivevideo.VideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.AdvancedConfig;
import support.BaseConfig;
import support.BeautyItem;
import support.ItemAdapter;
import support.PrefsHelper;
import support.TabConfig;
import support.TrackSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedTab extends BaseTab implements SeekBar.OnSeekBarChangeListener, ItemAdapter.OnItemListener {

    /**
     * Gear whose defaults and config are shown; it stays 0 until setGear and also picks the rows
     * listed in tracking.
     */
    private int gear = 0;
    /**
     * Row last selected by refreshSelection, e.g. 6 when the saved selection is 大眼.
     */
    private int selectedIndex;
    private AdvancedConfig advancedConfig;
    /**
     * Set by the first refreshSelection; until then trackClick sends nothing, so setup produces no
     * click events.
     */
    private boolean initialized;

    /**
     * Order matters: the config must be loaded before refreshSelection reads its selected name and
     * values, and prefs, both seek bars and the listener must already be set, since
     * refreshSelection uses them without null checks.
     */
    public void setGear(int gear) {
        this.gear = gear;
        // 根据档位切换读取对应配置
        loadConfig(gear);
        // 刷新列表
        itemAdapter.setItems(buildItems(gear));
        refreshSelection();
    }

    /**
     * Only the primary bar gets a listener and edits the selected item; the secondary bar just
     * shows the gear default.
     */
    private SeekBar primarySeekBar;
    private SeekBar secondarySeekBar;

    public void setProgressView(SeekBar primarySeekBar, SeekBar secondarySeekBar) {
        this.primarySeekBar = primarySeekBar;
        this.primarySeekBar.setOnSeekBarChangeListener(this);
        this.secondarySeekBar = secondarySeekBar;
    }

    /**
     * Looks the name up in the current gear's config, e.g. with {美白=35} it returns 35 for 美白 and
     * the fallback for any name not saved; the config must be loaded.
     */
    @Override
    public int getSavedValue(String name, int fallback) {
        Integer value = getAdvancedConfig().values.get(name);
        return value != null ? value : fallback;
    }

    public static List<BeautyItem> buildItems(PrefsHelper prefs) {
        return buildItems(prefs.getState().gear);
    }

    /**
     * Builds 12 rows in a fixed display order; the map only supplies values, so HashMap order does
     * not matter. Gear must be 0 to 4: for any other value the map stays empty and unboxing a null
     * in createItem throws NullPointerException.
     */
    public static List<BeautyItem> buildItems(int gear) {
        List<BeautyItem> items = new ArrayList<>();

        Map<String, Integer> data = new HashMap<>();
        switch (gear) {
            case 0:
                data.put("美白", 0);
                data.put("磨皮", 0);
                data.put("瘦脸", 0);
                data.put("大眼", 0);
                data.put("小脸", 0);
                data.put("窄脸", 0);
                data.put("瘦鼻", 0);
                data.put("嘴形", 50);
                data.put("下巴", 50);
                data.put("瘦颧骨", 0);
                data.put("瘦下颌", 0);
                break;
            case 1:
                data.put("美白", 10);
                data.put("磨皮", 30);
                data.put("瘦脸", 15);
                data.put("大眼", 30);
                data.put("小脸", 0);
                data.put("窄脸", 0);
                data.put("瘦鼻", 0);
                data.put("嘴形", 50);
                data.put("下巴", 50);
                data.put("瘦颧骨", 0);
                data.put("瘦下颌", 0);
                break;
            case 2:
                data.put("美白", 20);
                data.put("磨皮", 50);
                data.put("瘦脸", 40);
                data.put("大眼", 40);
                data.put("小脸", 0);
                data.put("窄脸", 0);
                data.put("瘦鼻", 10);
                data.put("嘴形", 50);
                data.put("下巴", 50);
                data.put("瘦颧骨", 0);
                data.put("瘦下颌", 0);
                break;
            case 3:
                data.put("美白", 40);
                data.put("磨皮", 60);
                data.put("瘦脸", 50);
                data.put("大眼", 50);
                data.put("小脸", 15);
                data.put("窄脸", 0);
                data.put("瘦鼻", 20);
                data.put("嘴形", 50);
                data.put("下巴", 50);
                data.put("瘦颧骨", 10);
                data.put("瘦下颌", 0);
                break;
            case 4:
                data.put("美白", 80);
                data.put("磨皮", 70);
                data.put("瘦脸", 70);
                data.put("大眼", 60);
                data.put("小脸", 30);
                data.put("窄脸", 0);
                data.put("瘦鼻", 30);
                data.put("嘴形", 50);
                data.put("下巴", 50);
                data.put("瘦颧骨", 20);
                data.put("瘦下颌", 0);
                break;
        }

        // 预设 comes first with value 0 and an empty key; base is 50 only for 嘴形 and 下巴, whose
        // default is 50 in every gear, and 0 elsewhere.
        items.add(createItem("预设", R.drawable.beauty_custom_reset, 0, 0, ""));
        items.add(createItem("美白", R.drawable.beauty_custom_white, data.get("美白"), 0, "white_face"));
        items.add(createItem("磨皮", R.drawable.beauty_custom_skin_grinding, data.get("磨皮"), 0, "smooth_face"));
        items.add(createItem("瘦脸", R.drawable.beauty_custom_face_lift, data.get("瘦脸"), 0, "skin_face"));
        items.add(createItem("小脸", R.drawable.beauty_custom_little_face, data.get("小脸"), 0, "small_face"));
        items.add(createItem("窄脸", R.drawable.beauty_custom_narrow_face, data.get("窄脸"), 0, "zhailian"));
        items.add(createItem("大眼", R.drawable.beauty_custom_eye, data.get("大眼"), 0, "big_eye"));
        items.add(createItem("瘦鼻", R.drawable.beauty_custom_nose, data.get("瘦鼻"), 0, "thin_nose"));
        items.add(createItem("嘴形", R.drawable.beauty_custom_lips, data.get("嘴形"), 50, "mouth_shape"));
        items.add(createItem("下巴", R.drawable.beauty_custom_chin, data.get("下巴"), 50, "chin"));
        items.add(createItem("瘦颧骨", R.drawable.beauty_custom_cheek, data.get("瘦颧骨"), 0, "thin_cheekbone"));
        items.add(createItem("瘦下颌", R.drawable.beauty_custom_jaw, data.get("瘦下颌"), 0, "thin_jaw"));

        return items;
    }

    private static BeautyItem createItem(String name, int iconRes, int value, int base, String key) {
        BeautyItem item = new BeautyItem();
        item.name = name;
        item.iconRes = iconRes;
        item.value = value;
        item.base = base;
        item.key = key;
        return item;
    }

    /**
     * A named non-预设 selection, e.g. 大眼, matches one row: it is selected, the listener gets true,
     * the primary bar gets the saved value or gear default, and the secondary bar the gear
     * default. When selected is empty, null or 预设, only the 预设 row is selected and bars and
     * listener are untouched.
     */
    private void refreshSelection() {
        if (itemAdapter != null) {
            for (int i = 0; i < itemAdapter.getItemCount(); i++) {
                BeautyItem beautyItem = itemAdapter.getItem(i);
                if ((!TextUtils.isEmpty(getAdvancedConfig().selected) && !TextUtils.equals(getAdvancedConfig().selected, "预设")) || !TextUtils.equals("预设", beautyItem.name)) {
                    if (beautyItem.name.equals(getAdvancedConfig().selected)) {
                        itemAdapter.setSelected(i);
                        selectedIndex = i;
                        listener.onSelectionChanged(true);
                        // When the value differs, this setProgress reaches onProgressChanged,
                        // which stores it under the selected name and applies it to the video.
                        primarySeekBar.setProgress(getSavedValue(beautyItem.name, beautyItem.value));
                        secondarySeekBar.setProgress(beautyItem.value);
                    }
                } else {
                    itemAdapter.setSelected(i);
                    selectedIndex = i;
                }
            }
        }
        // Set even when there is no adapter, so tracking is enabled after the first call.
        initialized = true;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        if (prefs != null) {
            int gear = prefs.getState().gear;
            if (gear != 0) {
                applyGear(gear);
            }
        }
    }

    /**
     * Maps progress 0 to 100 onto 0.0 to 1.0 (35 becomes 0.35) and routes it by name: 美白 and 磨皮 go
     * to setParamBeauty, the other face items to setParamFaceReshape with a fixed index. 预设,
     * unknown names, a null name or a null manager change nothing.
     */
    public static void setVideoParams(VideoManager videoManager, String name, int progress) {
        if (videoManager != null && name != null) {
            float value = progress / 100f;
            switch (name) {
                case "美白":
                    videoManager.setParamBeauty(2, value);
                    break;
                case "磨皮":
                    videoManager.setParamBeauty(1, value);
                    break;
                case "瘦脸":
                    videoManager.setParamFaceReshape(0, value);
                    break;
                case "小脸":
                    videoManager.setParamFaceReshape(5, value);
                    break;
                case "窄脸":
                    videoManager.setParamFaceReshape(7, value);
                    break;
                case "大眼":
                    videoManager.setParamFaceReshape(1, value);
                    break;
                case "瘦鼻":
                    videoManager.setParamFaceReshape(3, value);
                    break;
                case "嘴形":
                    videoManager.setParamFaceReshape(4, value);
                    break;
                case "下巴":
                    videoManager.setParamFaceReshape(6, value);
                    break;
                case "瘦颧骨":
                    videoManager.setParamFaceReshape(8, value);
                    break;
                case "瘦下颌":
                    videoManager.setParamFaceReshape(9, value);
                    break;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (itemAdapter != null) {
            itemAdapter.notifyProgress(progress);
        }
        if (!TextUtils.isEmpty(getAdvancedConfig().selected)) {
            getAdvancedConfig().values.put(getAdvancedConfig().selected, progress);
        }
        setVideoParams(videoManager, getAdvancedConfig().selected, progress);
    }

    /**
     * Sends only while the tab is active and after the first refreshSelection. para is JSON like
     * {"newbeauty":{"select":"大眼","para":[{"name":"预设","value":0},…]}}, with one entry per row of
     * the current gear carrying its saved value or gear default. A JSONException is printed and
     * whatever was built is still sent; with no sender nothing goes out.
     */
    private void trackClick(String select) {
        if (isActive) {
            if (initialized) {
                TrackBeautyClick beautyClick = new TrackBeautyClick();
                beautyClick.live_id = liveId;
                beautyClick.type = "newbeauty";
                beautyClick.living = living ? "living" : "pre";
                JSONObject newBeautyData = new JSONObject();
                try {
                    JSONObject para = new JSONObject();
                    para.put("select", select);
                    JSONArray parag = new JSONArray();
                    for (BeautyItem item : buildItems(gear)) {
                        int value = getSavedValue(item.name, item.value);
                        JSONObject obj = new JSONObject();
                        obj.put("name", item.name);
                        obj.put("value", value);
                        parag.put(obj);
                    }
                    para.put("para", parag);
                    newBeautyData.put("newbeauty", para);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                beautyClick.para = newBeautyData.toString();
                TrackSender sender = tracker.getSender();
                if (sender != null) {
                    sender.send(beautyClick);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        trackClick(getAdvancedConfig().selected);
        if (prefs != null) {
            int gear = prefs.getState().gear;
            if (gear != 0) {
                applyGear(gear);
            }
        }
    }

    @Override
    protected void onInit() {
    }

    @Override
    public BaseConfig createConfig() {
        return null;
    }

    @Override
    public TabConfig getConfig() {
        return super.getConfig();
    }

    /**
     * Null until setGear runs loadConfig with prefs set; callers dereference it unchecked.
     */
    private AdvancedConfig getAdvancedConfig() {
        return advancedConfig;
    }

    /**
     * Replaces the current config with the one stored for this gear, or null when prefs is unset.
     */
    private BaseConfig loadConfig(int gear) {
        advancedConfig = prefs == null ? null : prefs.getTabConfig(gear);
        return advancedConfig;
    }

    /**
     * Passes the current config and gear to prefs.apply; without prefs it does nothing.
     */
    protected void applyGear(int gear) {
        if (prefs != null) {
            prefs.apply(getAdvancedConfig(), gear);
        }
    }

    /**
     * Receives true when refreshSelection restores a saved non-预设 selection.
     */
    public interface AdvancedListener {
        void onSelectionChanged(boolean modified);
    }

    private AdvancedListener listener;
    private ItemAdapter itemAdapter = new ItemAdapter();

    public void setAdvancedTabListener(AdvancedListener listener) {
        this.listener = listener;
    }

}
