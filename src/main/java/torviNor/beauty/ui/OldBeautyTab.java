/*
 * Runs a beauty settings panel: a five-way level radio group and four sliders, kept in step with a
 * shared BeautyConfig and with the video manager's beauty parameters. Choosing a level copies that
 * level's presets into the bars and the config, or zeroes them all when no beauty is chosen.
 * Moving a slider pushes its value to the video manager along one of two paths, picked by
 * isZegoSending. The first applyBeauty call fills the widgets from the stored config; later calls
 * reapply the current bar positions. Changes reach the presenter through saveConfig, and user
 * actions are sent as JSON tracking events once reportReady is set.
 */
package torviNor.beauty.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import torviNor.beauty.track.TrackBeautyClick;

import app.BaseBeautyConfig;
import app.BeautyConfig;
import core.BeautyPresenter;
import support.TrackSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens both to the level radio group and to the four sliders; each callback tells its source
 * apart by comparing against the held widget references.
 */
public class OldBeautyTab extends BaseTab implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    // Preset values per beauty level (0-3).
    public static final int[] WHITENING_VALUES = new int[]{10, 46, 74, 86};
    public static final int[] SMOOTHING_VALUES = new int[]{40, 50, 60, 66};
    /**
     * Used only as the second and fourth arguments of setBeautyParam on the isZegoSending path,
     * indexed by level like the presets above.
     */
    public static final int[] SECOND_PARAMS = new int[]{20, 52, 64, 100};
    public static final int[] FOURTH_PARAMS = new int[]{16, 16, 23, 40};

    /**
     * radioNone stands for level -1 (no beauty); radioLevel1 to radioLevel4 stand for levels 0 to
     * 3, one step off from their names.
     */
    private RadioButton radioNone;
    private RadioButton radioLevel1;
    private RadioButton radioLevel2;
    private RadioButton radioLevel3;
    private RadioButton radioLevel4;

    private ViewGroup levelLayout;
    private ViewGroup advancedLayout;
    private SeekBar eyesBar;
    private SeekBar smoothingBar2;
    private SeekBar whiteningBar;
    private SeekBar faceSlimBar;

    /**
     * Makes the first applyBeauty call load the stored state instead of reapplying the bars.
     */
    private boolean firstApply = true;
    /**
     * Gates reportTrack; it stays false until applyInitialState finishes, so radio changes made
     * during setup send no events.
     */
    private boolean reportReady;

    /**
     * When false, the eyes and face-slim values are neither shown on their bars nor sent through
     * applySTBeauty.
     */
    private boolean showAdvanced;
    /**
     * Per-level presets for the eyes and face-slim bars, indexed by level like WHITENING_VALUES.
     */
    int[] eyesValues;
    int[] faceSlimValues;

    private void applyInitialState() {
        BeautyConfig state = getConfig();
        int level = state.level;
        // A stored level of -2 or below falls back to level 2; -1 (no beauty) is kept.
        if (level <= -2) {
            level = 2;
        }
        state.level = level;
        // The widgets are touched only when all five radio buttons exist; reportReady is still set
        // either way.
        if (radioNone != null && radioLevel1 != null && radioLevel2 != null && radioLevel3 != null && radioLevel4 != null) {
            int whitening = state.whitening;
            // A negative stored value means the slider was never set, so the level's preset is
            // used. For example, level 2 with whitening -1 gives 74.
            if (whitening <= -1) {
                whitening = WHITENING_VALUES[level];
            }
            int smoothing = state.smoothing;
            if (smoothing <= -1) {
                smoothing = SMOOTHING_VALUES[state.level];
            }
            int eyes = state.eyes;
            if (eyes <= -1) {
                eyes = this.eyesValues[state.level];
            }
            int faceSlim = state.faceSlim;
            if (faceSlim <= -1) {
                faceSlim = this.faceSlimValues[state.level];
            }
            setConfigAndViews(level, whitening, smoothing, eyes, faceSlim);
        }
        // Set only after setConfigAndViews, so the onCheckedChanged caused by setChecked sees
        // reportReady false and skips its event.
        this.reportReady = true;
    }

    @Override
    public void applyBeauty() {
        // Parameters 2 and 1 are the whitening and smoothing channels of setParamBeauty; both are
        // zeroed before the mode is set back to 0.
        super.applyBeauty();
        if (this.videoManager != null) {
            getConfig();
            this.videoManager.setBeautyMode(1);
            this.videoManager.setEnableBeauty20(false);
            this.videoManager.setParamBeauty(2, 0.0f);
            this.videoManager.setParamBeauty(1, 0.0f);
        }
        if (this.videoManager != null) {
            this.videoManager.setBeautyMode(0);
        }
        // The first call returns here without pushing bar values, because applyInitialState sets
        // the bars itself.
        if (this.firstApply) {
            applyInitialState();
            this.firstApply = false;
            return;
        }
        if (this.videoManager == null) {
            return;
        }
        // Pushing the bar positions again restores the engine state that the reset above cleared.
        onWhiteningChanged(this.whiteningBar.getProgress());
        onSmoothingChanged(this.smoothingBar2.getProgress());
        if (this.showAdvanced) {
            applyEyesFace();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        saveConfig();
    }

    /**
     * Writes the four values into the config but leaves config.level to the caller. Level 0 checks
     * radioLevel1, level 3 checks radioLevel4, and any other level, -1 included, checks radioNone
     * and leaves the bars unchanged.
     */
    private void setConfigAndViews(int level, int whitening, int smoothing, int eyes, int faceSlim) {
        BeautyConfig state = getConfig();
        state.whitening = whitening;
        state.smoothing = smoothing;
        state.eyes = eyes;
        state.faceSlim = faceSlim;
        switch (level) {
            case 0:
                this.radioLevel1.setChecked(true);
                this.whiteningBar.setProgress(whitening);
                this.smoothingBar2.setProgress(smoothing);
                break;
            case 1:
                this.radioLevel2.setChecked(true);
                this.whiteningBar.setProgress(whitening);
                this.smoothingBar2.setProgress(smoothing);
                break;
            case 2:
                this.radioLevel3.setChecked(true);
                this.whiteningBar.setProgress(whitening);
                this.smoothingBar2.setProgress(smoothing);
                break;
            case 3:
                this.radioLevel4.setChecked(true);
                this.whiteningBar.setProgress(whitening);
                this.smoothingBar2.setProgress(smoothing);
                break;
            default:
                this.radioNone.setChecked(true);
                break;
        }
        if (this.showAdvanced) {
            this.eyesBar.setProgress(eyes);
            this.faceSlimBar.setProgress(faceSlim);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // reportReady is cleared while the level is applied and restored only if it was set
        // before, so a change made during setup stays unreported.
        boolean lastState = this.reportReady;
        this.reportReady = false;
        if (checkedId == this.radioNone.getId()) {
            selectLevel(-1);
        } else if (checkedId == this.radioLevel1.getId()) {
            selectLevel(0);
        } else if (checkedId == this.radioLevel2.getId()) {
            selectLevel(1);
        } else if (checkedId == this.radioLevel3.getId()) {
            selectLevel(2);
        } else if (checkedId == this.radioLevel4.getId()) {
            selectLevel(3);
        }
        if (lastState) {
            this.reportReady = true;
        }
        // Sends one event for every checked change, after the new level is in the config.
        reportTrack("level_choose");
    }

    /**
     * The level is written to the config first, but widget updates and saveConfig happen only when
     * a video manager exists.
     */
    private void selectLevel(int level) {
        int oldLevel = getConfig().level;
        getConfig().level = level;
        if (this.videoManager != null) {
            if (level > -1) {
                this.levelLayout.setVisibility(View.VISIBLE);
                if (this.showAdvanced) {
                    this.advancedLayout.setVisibility(View.VISIBLE);
                }
                // Choosing the level already in use keeps the user's tuned slider values instead
                // of resetting them to presets.
                if (oldLevel != level) {
                    this.whiteningBar.setProgress(WHITENING_VALUES[level]);
                    this.smoothingBar2.setProgress(SMOOTHING_VALUES[level]);
                    this.eyesBar.setProgress(this.eyesValues[level]);
                    this.faceSlimBar.setProgress(this.faceSlimValues[level]);
                    BeautyConfig state = getConfig();
                    state.whitening = WHITENING_VALUES[level];
                    state.smoothing = SMOOTHING_VALUES[level];
                    state.eyes = this.eyesValues[level];
                    state.faceSlim = this.faceSlimValues[level];
                }
            } else {
                // No beauty: every bar and config value goes to 0, both panels are hidden, and
                // both face-reshape channels are reset.
                this.whiteningBar.setProgress(0);
                this.smoothingBar2.setProgress(0);
                this.eyesBar.setProgress(0);
                this.faceSlimBar.setProgress(0);
                this.levelLayout.setVisibility(View.GONE);
                this.advancedLayout.setVisibility(View.GONE);
                this.videoManager.setParamFaceReshape(1, 0.0f);
                this.videoManager.setParamFaceReshape(0, 0.0f);
                BeautyConfig state2 = getConfig();
                state2.whitening = 0;
                state2.smoothing = 0;
                state2.eyes = 0;
                state2.faceSlim = 0;
            }
            saveConfig();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Eyes and face-slim share applyEyesFace because it reads both bars at once.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        if (seekBar == this.whiteningBar) {
            onWhiteningChanged(value);
        } else if (seekBar == this.smoothingBar2) {
            onSmoothingChanged(value);
        } else if (seekBar == this.eyesBar) {
            applyEyesFace();
        } else if (seekBar == this.faceSlimBar) {
            applyEyesFace();
        }
    }

    /**
     * Builds {"beauty":{"level":level+1,"select":...,"para":[four name/value pairs]}}. The +1
     * makes no beauty report 0 and level 3 report 4.
     */
    private void reportTrack(String select) {
        if (trackEnabled && this.reportReady) {
            TrackBeautyClick track = new TrackBeautyClick();
            track.live_id = liveId;
            track.type = "beauty";
            track.living = living ? "living" : "pre";
            JSONObject json = new JSONObject();
            try {
                JSONObject paras = new JSONObject();
                paras.put("level", getConfig().level + 1);
                paras.put("select", select);
                JSONArray array = new JSONArray();
                JSONObject data = new JSONObject();
                data.put("name", "白皙");
                data.put("value", this.whiteningBar.getProgress());
                array.put(data);
                data = new JSONObject();
                data.put("name", "磨皮");
                data.put("value", this.smoothingBar2.getProgress());
                array.put(data);
                data = new JSONObject();
                data.put("name", "大眼");
                data.put("value", this.eyesBar.getProgress());
                array.put(data);
                data = new JSONObject();
                data.put("name", "瘦脸");
                data.put("value", this.faceSlimBar.getProgress());
                array.put(data);
                paras.put("para", array);
                json.put("beauty", paras);
            } catch (JSONException e) {
                // After a JSONException the partly built object is still serialised and sent.
                e.printStackTrace();
            }
            track.para = json.toString();
            TrackSender reporter = tracker.getSender();
            if (reporter != null) {
                reporter.send(track);
            }
        }
    }

    /**
     * Each slider release reports that slider's label and then saves the config.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == this.whiteningBar) {
            reportTrack("白皙");
        } else if (seekBar == this.smoothingBar2) {
            reportTrack("磨皮");
        } else if (seekBar == this.eyesBar) {
            reportTrack("大眼");
        } else if (seekBar == this.faceSlimBar) {
            reportTrack("瘦脸");
        }
        saveConfig();
    }

    /**
     * With level 2, a value of 30 and isZegoSending true, this calls setBeautyParam(60, 64, 30,
     * 23); when false it calls setParamBeauty(2, 0.3f). With no level and not sending, the stored
     * value is forced to 0 whatever the bar shows.
     */
    private void onWhiteningChanged(int value) {
        BeautyConfig state = getConfig();
        boolean zegoSending = this.videoManager.isZegoSending();
        int i = state.level;
        if (i > -1) {
            if (zegoSending) {
                applyBeautyParam(SMOOTHING_VALUES[i], SECOND_PARAMS[i], value, FOURTH_PARAMS[i]);
            } else {
                this.videoManager.setParamBeauty(2, (((float) value) * 1.0f) / 100.0f);
            }
            state.whitening = value;
            this.videoManager.enableBeauty(true);
        } else if (zegoSending) {
            state.whitening = value;
            applyBeautyParam(0, 0, value, 0);
        } else {
            state.whitening = 0;
            this.videoManager.setParamBeauty(2, 0.0f);
        }
    }

    /**
     * Same three cases as whitening. With level 2, a value of 45 and isZegoSending true, this
     * calls setBeautyParam(45, 64, 74, 23), taking the whitening argument from the level preset.
     */
    private void onSmoothingChanged(int value) {
        BeautyConfig state = getConfig();
        boolean zegoSending = this.videoManager.isZegoSending();
        int i = state.level;
        if (i > -1) {
            if (zegoSending) {
                applyBeautyParam(value, SECOND_PARAMS[i], WHITENING_VALUES[i], FOURTH_PARAMS[i]);
            } else {
                this.videoManager.setParamBeauty(1, (((float) value) * 1.0f) / 100.0f);
            }
            state.smoothing = value;
            this.videoManager.enableBeauty(true);
        } else if (zegoSending) {
            state.smoothing = value;
            applyBeautyParam(value, 0, 0, 0);
        } else {
            state.smoothing = 0;
            this.videoManager.setParamBeauty(1, 0.0f);
        }
    }

    /**
     * Bar progress 0 to 100 maps to 0.0 to 1.0; for example, eyes at 52 gives 0.52f. Reshape
     * channel 1 takes eyes and channel 0 takes face slim. The config is updated from the bars on
     * both paths.
     */
    private void applyEyesFace() {
        if (this.videoManager.isZegoSending()) {
            applySTBeauty((((float) this.eyesBar.getProgress()) * 1.0f) / 100.0f, (((float) this.faceSlimBar.getProgress()) * 1.0f) / 100.0f);
        } else {
            this.videoManager.setParamFaceReshape(1, (((float) this.eyesBar.getProgress()) * 1.0f) / 100.0f);
            this.videoManager.setParamFaceReshape(0, (((float) this.faceSlimBar.getProgress()) * 1.0f) / 100.0f);
        }
        BeautyConfig state = getConfig();
        state.eyes = this.eyesBar.getProgress();
        state.faceSlim = this.faceSlimBar.getProgress();
    }

    private void applyBeautyParam(int skin, int small, int white, int dup) {
        this.videoManager.setBeautyParam(skin, small, white, dup);
    }

    /**
     * Sends nothing unless showAdvanced is set; the third parameter is always 0.
     */
    private void applySTBeauty(float eye, float face) {
        if (this.showAdvanced) {
            this.videoManager.setSTBeauty(eye, face, 0.0f);
        }
    }

    /**
     * Narrows the base config to BeautyConfig; the cast fails if the base holds another type.
     */
    @Override
    public BeautyConfig getConfig() {
        return (BeautyConfig) super.getConfig();
    }

    /**
     * Returns null when no presenter is attached.
     */
    @Override
    public BaseBeautyConfig getState() {
        BeautyPresenter presenter = this.presenter;
        if (presenter == null) {
            return null;
        }
        return presenter.getState();
    }

    /**
     * Without a presenter the change is not persisted.
     */
    @Override
    protected void saveConfig() {
        BeautyConfig state = getConfig();
        BeautyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.applyState(state);
        }
    }
}
