/*
 * Dagger factory that builds an AppConfigLoader from three injected providers.
 */
package ir.dorravo;

import dagger.internal.Factory;

import ir.dorravo.utils.ApplicationInfoHelper;

import javax.inject.Provider;

public final class AppConfigLoaderFactory implements Factory<AppConfigLoader> {
  /**
   * Providers are held unresolved until get, so building the factory creates none of the
   * dependencies.
   */
  public final Provider<ApplicationInfoHelper> applicationInfoHelperProvider;

  public final Provider<SessionAttributes> attributesHolderProvider;

  public final Provider<SdkSignatureStore> authenticationProvider;

  public AppConfigLoaderFactory(Provider<ApplicationInfoHelper> applicationInfoHelperProvider,
      Provider<SessionAttributes> attributesHolderProvider,
      Provider<SdkSignatureStore> authenticationProvider) {
    this.applicationInfoHelperProvider = applicationInfoHelperProvider;
    this.attributesHolderProvider = attributesHolderProvider;
    this.authenticationProvider = authenticationProvider;
  }

  /**
   * Each call asks every provider for its value at that moment and constructs a fresh
   * AppConfigLoader; whether those dependencies are shared depends on how the providers are bound.
   */
  @Override
  public AppConfigLoader get() {
    ApplicationInfoHelper applicationInfoHelper = applicationInfoHelperProvider.get();
    SessionAttributes mAttributesHolder = attributesHolderProvider.get();
    SdkSignatureStore authentication = authenticationProvider.get();
    return new AppConfigLoader(applicationInfoHelper, mAttributesHolder, authentication);
  }
}
