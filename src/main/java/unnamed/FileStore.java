/*
 * Named byte storage whose entries are read, written, tested, deleted and evicted by name.
 */
package unnamed;

public interface FileStore
{
  void delete(String name);
  
  byte[] read(String name);
  
  boolean exists(String name);
  
  void write(String name, byte[] data);
  
  void evict(String name);
}
