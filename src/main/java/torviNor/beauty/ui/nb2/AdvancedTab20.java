/*
 * Shows the advanced beauty tab: a list of per-feature GearItems built from a gear-indexed table
 * of defaults, plus a SeekBar that edits the selected feature's value. setGear loads that gear's
 * AdvancedConfig from the presenter, rebuilds the adapter items and restores the saved selection.
 * Slider moves then write into the config's values map, keyed by the feature name held in preset,
 * and push the value to VideoManager through setVideoParams. When a drag ends, a click event is
 * tracked, and the config goes to the presenter unless the current gear index is 0.
 * setProgressView and setAdvancedTabListener should run before setGear, because syncValues may use
 * both bars and the listener.
 */
package torviNor.beauty.ui.nb2;

import android.text.TextUtils;
import android.widget.SeekBar;

import torviNor.beauty.track.TrackBeautyClick;
import torviNor.beauty.ui.BaseTab;

import com.quavatro.meelivevideo.R;
import com.quavatro.meelivevideo.VideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.AdvancedConfig;
import core.AdvancedTabConfig;
import support.BaseConfig;
import core.BeautyPresenter;
import core.BeautyTabConfig;
import core.GearAdapter;
import core.GearItem;
import support.TrackSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedTab20 extends BaseTab implements SeekBar.OnSeekBarChangeListener, GearAdapter.ValueSource
{
    /**
     * Order matters here: loadConfig must fill advancedConfig before syncValues reads it through
     * getValue. The items must reach the adapter before syncValues walks it by index.
     */
    public void setGear(int gear)
    {
        this.gear = gear;
        loadConfig(gear);
        List<GearItem> assets = buildItems(gear);
        adapter.setItems(assets);
        syncValues();
    }

    private AdvancedTabListener listener;


    public interface AdvancedTabListener
    {
        public void onVisibilityChanged(boolean show);
    }


    /**
     * Only the value bar gets this class as its change listener. The default bar is written by
     * syncValues to show the gear default and never reports back.
     */
    public void setProgressView(SeekBar seekBar, SeekBar defaultSeekBar)
    {
        this.valueBar = seekBar;
        seekBar.setOnSeekBarChangeListener(this);
        this.defaultBar = defaultSeekBar;
    }

    @Override
    public void applyConfig()
    {
        // NO operation be taken at this case
    }

    @Override
    public BaseConfig currentConfig()
    {
        return null;
    }

    /**
     * A value saved in the current gear's config wins over def. For example, if values maps 美白 to
     * 42 this returns 42; with no entry it returns the gear default passed in by the caller.
     */
    @Override
    public int getValue(String name, int def)
    {
        Integer value = getAdvancedConfig().values.get(name);
        return value == null ? def : value;
    }


    /**
     * NewBeautyTab20 calls this to get the same item list, with defaults for the presenter's
     * current gear index, without needing a tab instance.
     */
    public static List<GearItem> itemsFor(BeautyPresenter presenter)
    {
        // 默认档位默认值读取当前gear值
        BeautyTabConfig current = presenter.getCurrent();
        int gear = current.index;
        return buildItems(gear);
    }

    /**
     * Always returns the same eleven items in the same order, with 预设 first (value 0, empty key).
     * The value of each item comes from the table for this gear. The first seven features get
     * defaultValue 0 and the last three get 50. gear must be 0 to 4: any other value leaves the
     * map empty, and unboxing the null from defaultValues.get into createItem's int parameter
     * throws NullPointerException.
     */
    public static List<GearItem> buildItems(int gear)
    {
        List<GearItem> ret = new ArrayList<>();

        Map<String, Integer> defaultValues = new HashMap<>();

        // Shared by several gears in the table below, and equal to the 50 passed as defaultValue
        // for 嘴形, 下巴 and 发际线. So in gear 0 those three start at their defaultValue.
        int customDefaultVal = 50;


        // Each case fills all ten feature names, so no get below returns null for gears 0 to 4;
        // for example, gear 2 gives 瘦脸 the value 40.
        switch (gear)
        {
            case 0:
                defaultValues.put("美白", 0);
                defaultValues.put("磨皮", 0);
                defaultValues.put("瘦脸", 0);
                defaultValues.put("大眼", 0);
                defaultValues.put("小脸", 0);
                defaultValues.put("窄脸", 0);
                defaultValues.put("瘦鼻", 0);
                defaultValues.put("嘴形", customDefaultVal);
                defaultValues.put("下巴", customDefaultVal);
                defaultValues.put("发际线", customDefaultVal);
                break;

            case 1:
                defaultValues.put("美白", 15);
                defaultValues.put("磨皮", 15);
                defaultValues.put("瘦脸", 15);
                defaultValues.put("大眼", 30);
                defaultValues.put("小脸", 0);
                defaultValues.put("窄脸", 0);
                defaultValues.put("瘦鼻", 10);
                defaultValues.put("嘴形", customDefaultVal);
                defaultValues.put("下巴", customDefaultVal);
                defaultValues.put("发际线", customDefaultVal);
                break;

            case 2:
                defaultValues.put("美白", 30);
                defaultValues.put("磨皮", 30);
                defaultValues.put("瘦脸", 40);
                defaultValues.put("大眼", 40);
                defaultValues.put("小脸", 0);
                defaultValues.put("窄脸", 10);
                defaultValues.put("瘦鼻", 25);
                defaultValues.put("嘴形", customDefaultVal);
                defaultValues.put("下巴", customDefaultVal);
                defaultValues.put("发际线", customDefaultVal);
                break;

            case 3:
                defaultValues.put("美白", customDefaultVal);
                defaultValues.put("磨皮", customDefaultVal);
                defaultValues.put("瘦脸", customDefaultVal);
                defaultValues.put("大眼", customDefaultVal);
                defaultValues.put("小脸", 20);
                defaultValues.put("窄脸", 20);
                defaultValues.put("瘦鼻", 30);
                defaultValues.put("嘴形", customDefaultVal);
                defaultValues.put("下巴", customDefaultVal);
                defaultValues.put("发际线", customDefaultVal);
                break;

            case 4:
                defaultValues.put("美白", 80);
                defaultValues.put("磨皮", 65);
                defaultValues.put("瘦脸", 70);
                defaultValues.put("大眼", 60);
                defaultValues.put("小脸", 30);
                defaultValues.put("窄脸", 30);
                defaultValues.put("瘦鼻", customDefaultVal);
                defaultValues.put("嘴形", customDefaultVal);
                defaultValues.put("下巴", customDefaultVal);
                defaultValues.put("发际线", customDefaultVal);
                break;
        }

        // List position becomes the adapter index that syncValues selects, and the final argument
        // becomes the item's key.
        ret.add(createItem("预设", R.drawable.beauty_custom_reset, 0, 0, ""));
        ret.add(createItem("美白", R.drawable.beauty_custom_white, defaultValues.get("美白"), 0, "white_face"));
        ret.add(createItem("磨皮", R.drawable.beauty_custom_skin_grinding, defaultValues.get("磨皮"), 0, "smooth_face"));
        ret.add(createItem("瘦脸", R.drawable.beauty_custom_face_lift, defaultValues.get("瘦脸"), 0, "skin_face"));
        ret.add(createItem("小脸", R.drawable.beauty_custom_little_face, defaultValues.get("小脸"), 0, "small_face"));
        ret.add(createItem("窄脸", R.drawable.beauty_custom_narrow_face, defaultValues.get("窄脸"), 0, "zhailian"));

        ret.add(createItem("大眼", R.drawable.beauty_custom_eye, defaultValues.get("大眼"), 0, "big_eye"));
        ret.add(createItem("瘦鼻", R.drawable.beauty_custom_nose, defaultValues.get("瘦鼻"), 0, "thin_nose"));
        ret.add(createItem("嘴形", R.drawable.beauty_custom_lips, defaultValues.get("嘴形"), 50, "mouth_shape"));
        ret.add(createItem("下巴", R.drawable.beauty_custom_chin, defaultValues.get("下巴"), 50, "chin"));
        ret.add(createItem("发际线", R.drawable.beauty_custom_forehead, defaultValues.get("发际线"), 50, "hair_line"));

        return ret;
    }

    private static GearItem createItem(String name, int drawableId, int value, int defaultValue, String key)
    {
        GearItem item = new GearItem();
        item.name = name;
        item.iconRes = drawableId;
        item.value = value;
        item.defaultValue = defaultValue;
        item.key = key;

        return item;
    }

    /**
     * Last gear passed to setGear; trackSelection rebuilds the item list from it to report every
     * feature's value.
     */
    private int gear;

    private GearAdapter adapter = new GearAdapter();
    private SeekBar valueBar;
    private SeekBar defaultBar;

    /**
     * Stays false until the first syncValues finishes, so trackSelection sends nothing for changes
     * made while the tab is still being set up.
     */
    private boolean initialized;
    private int selectedIndex;

    /**
     * Restores the selection from the config's preset. If preset names a feature, the matching
     * item is selected, the listener is told to show the panel, and valueBar gets the saved value
     * or gear default while defaultBar gets the gear default. If preset is empty or 预设, the 预设
     * item is selected instead. A preset matching no item selects nothing.
     */
    private void syncValues()
    {
        if (adapter != null)
        {
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++)
            {
                GearItem item = adapter.getItem(i);
                if (!TextUtils.isEmpty(getAdvancedConfig().preset) && !"预设".equals(getAdvancedConfig().preset))
                {
                    if (item.name.equals(getAdvancedConfig().preset))
                    {
                        adapter.selectItem(i);
                        selectedIndex = i;

                        listener.onVisibilityChanged(true);
                        valueBar.setProgress(getValue(item.name, item.value));
                        defaultBar.setProgress(item.value);
                    }
                }
                else
                {
                    if ("预设".equals(item.name))
                    {
                        adapter.selectItem(i);
                        selectedIndex = i;
                    }
                }
            }
        }

        initialized = true;
    }

    /**
     * Like onStopTrackingTouch, this hands the config to the presenter only when the current gear
     * index is not 0.
     */
    @Override
    public void refresh()
    {
        super.refresh();
        if (presenter != null)
        {
            int currentMode = presenter.getCurrent().index;
            if (currentMode != 0)
            {
                notifyPresenter(currentMode);
            }
        }
    }

    /**
     * Scales a 0 to 100 slider value to a float by dividing by 100, so 40 becomes 0.4. Names with
     * no case, including 预设 and the empty string, fall through and change nothing, as does a null
     * manager or preset.
     */
    public static void setVideoParams(VideoManager videoManager, String preset, int value)
    {
        if (videoManager == null) return;
        if (preset == null) return;

        float realVal = value / 100f;
        // the first argument of setBeautyReshape20 is the reshape type id
        switch (preset)
        {
            case "美白":
                videoManager.setBeautyWhite20(realVal);
                break;
            case "磨皮":
                videoManager.setBeautySmooth20(realVal);
                break;
            case "瘦脸":
                videoManager.setBeautyReshape20(0, realVal);
                break;
            case "小脸":
                videoManager.setBeautyReshape20(5, realVal);
                break;
            case "窄脸":
                videoManager.setBeautyReshape20(7, realVal);
                break;
            case "大眼":
                videoManager.setBeautyReshape20(1, realVal);
                break;
            case "瘦鼻":
                videoManager.setBeautyReshape20(3, realVal);
                break;
            case "嘴形":
                videoManager.setBeautyReshape20(4, realVal);
                break;
            case "下巴":
                videoManager.setBeautyReshape20(6, realVal);
                break;
            case "发际线":
                videoManager.setBeautyReshape20(2, realVal);
                break;
        }
    }


    /**
     * The fromUser flag is ignored, so programmatic setProgress calls from syncValues also store
     * the value and push it to the video. With an empty preset the value is not stored, and
     * setVideoParams matches no case.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b)
    {
        if (adapter != null)
        {
            adapter.setProgress(i);
        }
        if (!TextUtils.isEmpty(getAdvancedConfig().preset))
        {
            getAdvancedConfig().values.put(getAdvancedConfig().preset, i);
        }

        setVideoParams(videoManager, getAdvancedConfig().preset, i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    /**
     * Builds {"newbeauty":{"select":selected,"para":[{"name":…,"value":…},…]}} with one entry per
     * item, 预设 included, each holding the saved value or gear default. If a JSONException occurs
     * it is only printed, and para is sent as far as it was built.
     */
    private void trackSelection(final String selected)
    {
        if (!trackEnabled || !initialized) return;

        TrackBeautyClick mBeautyClickEvent = new TrackBeautyClick();
        mBeautyClickEvent.live_id = liveId;
        mBeautyClickEvent.type = "newbeauty";
        mBeautyClickEvent.living = living ? "living" : "pre";


        JSONObject para = new JSONObject();

        try
        {
            JSONObject beauty = new JSONObject();
            beauty.put("select", selected);



            JSONArray innerAllParaArray = new JSONArray();
            List<GearItem> advanceItems = buildItems(gear);
            for (GearItem item : advanceItems)
            {
                String itemPreset = item.name;

                int innerVal = getValue(itemPreset, item.value);

                JSONObject innerPresetPara = new JSONObject();
                innerPresetPara.put("name", itemPreset);
                innerPresetPara.put("value", innerVal);

                innerAllParaArray.put(innerPresetPara);
            }

            beauty.put("para", innerAllParaArray);

            para.put("newbeauty", beauty);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        mBeautyClickEvent.para = para.toString();

        // The event is dropped silently when the tracker has no sender.
        TrackSender trackSink = tracker.getSender();
        if (trackSink != null)
        {
            trackSink.send(mBeautyClickEvent);
        }
    }

    /**
     * Passes the whole current AdvancedConfig for the given index; it is a no-op without a
     * presenter.
     */
    protected void notifyPresenter(int currentIndex)
    {
        if (presenter != null)
        {
            presenter.updateConfig(getAdvancedConfig(), currentIndex);
        }
    }

    /**
     * Tracking runs before the presenter update, using the feature name stored in preset; gear
     * index 0 is never pushed to the presenter.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        trackSelection(this.getAdvancedConfig().preset);

        if (presenter != null)
        {
            int currentIndex = presenter.getCurrent().index;
            if (currentIndex != 0)
            {
                notifyPresenter(currentIndex);
            }
        }
    }


    @Override
    public AdvancedTabConfig getConfig()
    {
        return (AdvancedTabConfig) super.getConfig();
    }

    private AdvancedConfig getAdvancedConfig()
    {
        return advancedConfig;
    }

    /**
     * Leaves advancedConfig null when no presenter is set, so later getValue and onProgressChanged
     * calls depend on a presenter being present.
     */
    private BaseConfig loadConfig(int index)
    {
        advancedConfig = presenter == null ? null : presenter.configAt(index);

        return advancedConfig;
    }


    /**
     * Config for the gear given to setGear; onProgressChanged writes into its values map in place,
     * and notifyPresenter hands the same object to updateConfig.
     */
    private AdvancedConfig advancedConfig;

    public void setAdvancedTabListener(AdvancedTabListener listener)
    {
        this.listener = listener;
    }
}
