/*
 * Typed read-only view over a ConfigBundle for the preview use case. Most getters hand this object
 * and the fallback to a static helper class (ImageOutputOptionDefaults, UseCaseOptionDefaults,
 * ThreadOptionDefaults, TargetOptionDefaults, UseCaseEventOptionDefaults or ConfigAccessor), and
 * getConfig exposes the bundle itself. Two options specific to preview are added: a frame info
 * processor and a capture processor, each keyed by a string id. Getters taking valueIfMissing
 * return that argument when the option is absent.
 */
package app;

import android.util.Pair;
import android.util.Size;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;

import o.ConfigAccessor;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class PreviewUseCaseConfig implements
        UseCaseOptions<PreviewUseCase>,
        ImageOutputOptions,
        ThreadOptions {

    // 预览帧处理器
    public static final Config.Option<ImageInfoProcessor> OPTION_IMAGE_INFO_PROCESSOR =
                Config.Option.create("camerax.core.preview.imageInfoProcessor", ImageInfoProcessor.class);
    // 预览算法处理器
    public static final Config.Option<CaptureProcessor> OPTION_CAPTURE_PROCESSOR =
            Config.Option.create("camerax.core.preview.captureProcessor", CaptureProcessor.class);

    /**
     * Stored as given and returned unchanged by getConfig.
     */
    private final ConfigBundle config;

    public PreviewUseCaseConfig(ConfigBundle config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return this.config;
    }

    /**
     * 获取预处理器
    */
    public ImageInfoProcessor getImageInfoProcessor(
            ImageInfoProcessor valueIfMissing) {
        // Goes through the two-argument retrieveOption, so an absent processor gives
        // valueIfMissing.
        return retrieveOption(OPTION_IMAGE_INFO_PROCESSOR, valueIfMissing);
    }

    public CaptureProcessor getCaptureProcessor(
            CaptureProcessor valueIfMissing) {
        return retrieveOption(OPTION_CAPTURE_PROCESSOR, valueIfMissing);
    }

    @Override
    public int getInputFormat() {return retrieveOption(ImageInputOptions.OPTION_INPUT_FORMAT).intValue();}

    @Override
    public int getTargetRotation(int valueIfMissing) {
        // This overload takes a fallback; the one without arguments below delegates to a different
        // helper overload.
        return ImageOutputOptionDefaults.getTargetRotation(this, valueIfMissing);
    }


    @Override
    public Size getTargetResolution(Size valueIfMissing) {
        return ImageOutputOptionDefaults.getTargetResolution(this, valueIfMissing);
    }

    @Override
    public Set<Config.OptionPriority> getPriorities(Config.Option<?> received) {
        // Priority queries go to ConfigAccessor with this object, as do listOptions,
        // containsOption and getOptionPriority below.
        return ConfigAccessor.getPriorities(this,received);
    }

    @Override
    public void findOptions(String id, Config.OptionMatcher callback) {
        // Forwards the id prefix and matcher to ConfigAccessor.setCallback.
        ConfigAccessor.setCallback(this,id,callback);
    }

    @Override
    public int getTargetAspectRatio() {
        return ImageOutputOptionDefaults.getTargetAspectRatio(this);
    }

    @Override
    public Size getDefaultResolution(Size valueIfMissing) {
        return ImageOutputOptionDefaults.getDefaultResolution(this,valueIfMissing);
    }

    @Override
    public String getTargetName(String valueIfMissing) {
        return TargetOptionDefaults.getTargetName(this,valueIfMissing);
    }

    @Override
    public Set<Config.Option<?>> listOptions() {
        return ConfigAccessor.getOptionKeys(this);
    }

    @Override
    public Executor getBackgroundExecutor(Executor valueIfMissing) {
        // Gives the executor for background work, or valueIfMissing when none is configured.
        return ThreadOptionDefaults.getBackgroundExecutor(this, valueIfMissing);
    }

    @Override
    public boolean containsOption(Config.Option<?> received) {
        return ConfigAccessor.hasOption(this,received);
    }

    @Override
    public Size getMaxResolution(Size valueIfMissing) {
        return ImageOutputOptionDefaults.getMaxResolution(this,valueIfMissing);
    }

    @Override
    public SessionConfig getDefaultSessionConfig(SessionConfig valueIfMissing) {
        return UseCaseOptionDefaults.getDefaultSessionConfig(this, valueIfMissing);
    }


    @Override
    public List<Pair<Integer, Size[]>> getSupportedResolutions(List<Pair<Integer, Size[]>> valueIfMissing) {
        return ImageOutputOptionDefaults.getSupportedResolutions(this,valueIfMissing);
    }

    @Override
    public CaptureSettings.OptionUnpacker getCaptureOptionUnpacker(CaptureSettings.OptionUnpacker valueIfMissing) {
        return UseCaseOptionDefaults.getCaptureOptionUnpacker(this, valueIfMissing);
    }

    @Override
    public boolean hasTargetAspectRatio() {
        // Tells whether an aspect ratio is set; getTargetAspectRatio above has no fallback.
        return ImageOutputOptionDefaults.hasTargetAspectRatio(this);
    }

    @Override
    public int getTargetRotation() {
        return ImageOutputOptionDefaults.getTargetRotation(this);
    }

    @Override
    public int getSurfaceOccupancyPriority(int valueIfMissing) {
        return UseCaseOptionDefaults.getSurfaceOccupancyPriority(this, valueIfMissing);
    }

    @Override
    public UseCase.EventCallback getUseCaseEventCallback(UseCase.EventCallback valueIfMissing) {
        return UseCaseEventOptionDefaults.getUseCaseEventCallback(this,valueIfMissing);
    }

    @Override
    public Config.OptionPriority getOptionPriority(Config.Option<?> received) {
        return ConfigAccessor.getOptionPriority(this,received);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <ValueT> ValueT retrieveOptionWithPriority(Config.Option<ValueT> received, Config.OptionPriority priority) {
        // Unchecked cast: the stored value is assumed to match the option's type parameter, as in
        // both retrieveOption overloads below.
        return (ValueT) ConfigAccessor.getOptionWithPriority(this,received,priority);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <ValueT> ValueT retrieveOption(Config.Option<ValueT> received, ValueT valueIfMissing) {
        return (ValueT) ConfigAccessor.getOptionOrDefault(this,received,valueIfMissing);
    }

    @Override
    public SessionConfig.OptionUnpacker getSessionOptionUnpacker(SessionConfig.OptionUnpacker valueIfMissing) {
        return UseCaseOptionDefaults.getSessionOptionUnpacker(this, valueIfMissing);
    }


    @SuppressWarnings("unchecked")
    @Override
    public <ValueT> ValueT retrieveOption(Config.Option<ValueT> received) {
        // No fallback: what an absent option gives depends on ConfigAccessor.getOption.
        return (ValueT) ConfigAccessor.getOption(this,received);
    }

    @Override
    public CameraSelection getCameraSelection(CameraSelection valueIfMissing) {
        // Camera selection and default capture settings both go through UseCaseOptionDefaults with
        // the caller's fallback.
        return UseCaseOptionDefaults.getCameraSelection(this,valueIfMissing);
    }

    @Override
    public CaptureSettings getDefaultCaptureSettings(CaptureSettings valueIfMissing) {
        return UseCaseOptionDefaults.getDefaultCaptureSettings(this,valueIfMissing);
    }
}
