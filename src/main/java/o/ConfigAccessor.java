/*
 * Stateless static helpers that take any CameraX ReadableConfig, fetch its Config and forward a
 * single call to it. They cover option presence, value lookup with or without a default, priority
 * queries, key listing and prefix search. Because nothing is stored, the calls can be made in any
 * order.
 */
package o;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.Set;

public final class ConfigAccessor {

    public static boolean hasOption(ReadableConfig provider,
            Config.Option option) {
        return provider.getConfig().containsOption(option);
    }

    public static Object getOption(ReadableConfig provider, Config.Option option)
    {
        // Without a default, retrieveOption throws IllegalArgumentException for an absent option;
        // use hasOption first or call getOptionOrDefault.
        return provider.getConfig().retrieveOption(option);
    }

    public static Object getOptionOrDefault(ReadableConfig provider,
            Config.Option option, Object def) {
        return provider.getConfig().retrieveOption(option, def);
    }

    /**
     * Stores nothing: findOptions walks options whose id starts with str and hands each one to
     * matcher, stopping once it returns false.
     */
    public static void setCallback(ReadableConfig provider, String str, Config.OptionMatcher
            matcher) {
        provider.getConfig().findOptions(str, matcher);
    }

    public static Set getOptionKeys(ReadableConfig provider) {
        return provider.getConfig().listOptions();
    }

    public static Object getOptionWithPriority(ReadableConfig provider,
            Config.Option option, Config.OptionPriority priority) {
        return provider.getConfig().retrieveOptionWithPriority(option, priority);
    }

    public static Config.OptionPriority getOptionPriority(ReadableConfig provider,
            Config.Option option) {
        return provider.getConfig().getOptionPriority(option);
    }

    public static Set getPriorities(ReadableConfig provider,
            Config.Option option) {
        return provider.getConfig().getPriorities(option);
    }
}
