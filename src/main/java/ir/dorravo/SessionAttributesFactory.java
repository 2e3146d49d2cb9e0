package ir.dorravo;

import ir.dorravo.utils.MetrixStorage;

/**
 * Creates a new SessionAttributes on each get().
 */
public final class SessionAttributesFactory implements d.a.b_2<SessionAttributes> {
  public final f.a.a_2<MetrixStorage> metrixStorageProvider;

  public SessionAttributesFactory(f.a.a_2<MetrixStorage> metrixStorageProvider) {
    this.metrixStorageProvider = metrixStorageProvider;
  }

  @Override
  public SessionAttributes get() {
    MetrixStorage metrixStorage = metrixStorageProvider.get();
    return new SessionAttributes(metrixStorage);
  }
}
