package ir.dorravo.common;

import ir.dorravo.utils.log.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A failed config request keeps the config already stored, which the lifecycle is told to use.
 */
public final class ConfigFailureHandler extends Lambda implements Function1 {
    public final ConfigManager configManager;

    public ConfigFailureHandler(ConfigManager configManager) {
        super(1);
        this.configManager = configManager;
    }

    @Override
    public Object invoke(Object error) {
        Logger.INSTANCE.error("Config", "Requesting SDK config failed, the stored config is kept", (Throwable) error);
        configManager.lifecycle.configFetched();
        return Unit.INSTANCE;
    }
}
