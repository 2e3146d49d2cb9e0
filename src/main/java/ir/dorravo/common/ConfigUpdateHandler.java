/*
 * The success path of a config request, as a one-argument Kotlin function. ConfigFailureHandler
 * sends the same configFetched signal, so waitForReady completes whether the request succeeds or
 * fails.
 */
package ir.dorravo.common;

import ir.dorravo.internal.SDKConfig;
import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps a config received from the server with the time it came, then tells the lifecycle.
 */
public final class ConfigUpdateHandler extends Lambda implements Function1 {
    public final ConfigManager configManager;

    public ConfigUpdateHandler(ConfigManager configManager) {
        super(1);
        this.configManager = configManager;
    }

    @Override
    public Object invoke(Object value) {
        SDKConfig config = (SDKConfig) value;
        configManager.configStorage.setValue(configManager, ConfigManager.delegatedProperties[0], config);
        configManager.lastConfigUpdateTime.setValue(configManager, ConfigManager.delegatedProperties[1], CommonUtils.now());
        Logger.INSTANCE.info("Config", "SDK config updated", TuplesKt.to("config", config));
        // Called after both writes, which set the entries' cached values at once. Anything woken
        // by configRelay therefore reads the new config.
        configManager.lifecycle.configFetched();
        return Unit.INSTANCE;
    }
}
