/*
 * Dagger factory that builds a new SessionAttributes from the MetrixStorage its provider returns
 * on each get call.
 */
package ir.dorravo;

import dagger.internal.Factory;

import ir.dorravo.common.MetrixStorage;

import javax.inject.Provider;

public final class SessionAttributesFactory implements Factory<SessionAttributes> {
  public final Provider<MetrixStorage> metrixStorageProvider;

  public SessionAttributesFactory(Provider<MetrixStorage> metrixStorageProvider) {
    this.metrixStorageProvider = metrixStorageProvider;
  }

  @Override
  public SessionAttributes get() {
    MetrixStorage metrixStorage = metrixStorageProvider.get();
    return new SessionAttributes(metrixStorage);
  }
}
