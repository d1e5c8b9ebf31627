package unnamed;

import java.util.HashMap;
import java.util.Map;

// Lazily creates and keeps one entry per name
public class EntryCache {
  public static ProviderHolder factory;
  private Map entries;
  private boolean dirty;
  
  {
    dirty = false;
  }
  
  // Checks if there is the entry of that name
  private boolean hasEntry(String key) {
    return entries != null && entries.containsKey(key);
  }
  
  // Clears the cache
  public void clearEntries() {
    if (entries != null) {
      entries.clear();
      entries = null;
    }
  }
  
  // Checks if there are any entries
  public final boolean hasEntries() {
    return entries != null && entries.size() > 0;
  }
  
  // Checks if there is the entry
  public final boolean hasEntryFor(NamedEntry key) {
    return hasEntry(key.getName());
  }
  
  // Gets the entry of that name
  public final Provider getEntryFor(NamedEntry key) {
    return getOrCreate(key.getName());
  }
  
  // Gets the entry of that name, creating it if missing
  public final Provider getOrCreate(String key) {
    if (entries == null) {
      entries = new HashMap(1);
    }
    
    if (!entries.containsKey(key)) {
      entries.put(key, factory.getProvider());
    }
    
    return (Provider) entries.get(key);
  }
  
  // Sets to the dirty state
  public final void setDirty(boolean toDirty) {
    dirty = toDirty;
  }
  
  // Checks if it's dirty
  public final boolean isDirty() {
    return dirty;
  }
}
