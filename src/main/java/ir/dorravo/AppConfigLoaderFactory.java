package ir.dorravo;

import ir.dorravo.utils.ApplicationInfoHelper;

/**
 * Builds a new AppConfigLoader on each get(). Any sharing depends on the providers passed in.
 */
public final class AppConfigLoaderFactory implements d.a.b_2<AppConfigLoader> {
  public final f.a.a_2<ApplicationInfoHelper> applicationInfoHelperProvider;

  public final f.a.a_2<SessionAttributes> attributesHolderProvider;

  public final f.a.a_2<SdkSignatureStore> authenticationProvider;

  public AppConfigLoaderFactory(f.a.a_2<ApplicationInfoHelper> applicationInfoHelperProvider,
      f.a.a_2<SessionAttributes> attributesHolderProvider,
      f.a.a_2<SdkSignatureStore> authenticationProvider) {
    this.applicationInfoHelperProvider = applicationInfoHelperProvider;
    this.attributesHolderProvider = attributesHolderProvider;
    this.authenticationProvider = authenticationProvider;
  }

  @Override
  public AppConfigLoader get() {
    // The three dependencies are pulled fresh from their providers on each call, in constructor
    // order.
    ApplicationInfoHelper applicationInfoHelper = applicationInfoHelperProvider.get();
    SessionAttributes mAttributesHolder = attributesHolderProvider.get();
    SdkSignatureStore authentication = authenticationProvider.get();
    return new AppConfigLoader(applicationInfoHelper, mAttributesHolder, authentication);
  }
}
