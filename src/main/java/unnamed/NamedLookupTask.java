package unnamed;

public final class NamedLookupTask extends PropertyAccessor {

  public NamedLookupTask(String displayName) {
    super(AppConfig.getStore(), displayName);
  }

}
