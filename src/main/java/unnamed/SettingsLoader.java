package unnamed;

/**
 * Store whose run step does nothing and whose log step only initializes the global settings.
 */
public class SettingsLoader extends BaseStore
{
   public final void run()
   {
   }

   public final String getName()
   {
      return StringResources.translate( "" );
   }

   public final String createLog()
   {
      // Runs only for its side effect on the global settings, and no log text is produced.
      GlobalSettings.initialize();
      return null;
   }
}
