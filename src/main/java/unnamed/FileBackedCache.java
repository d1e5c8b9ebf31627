package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** A node whose data can be read from a cached file. */
public final class FileBackedCache extends NodeContainer {
  public FileBackedCache(Session session) {
    super(session);
  }

  /** Cached files. */
  private static final Map fileCache = new HashMap();

  /** Returns the bytes read from the cached file provided. */
  public static byte[] readCachedBytes(NodeContainer cacheFilename) {
    File cachePath = (File) fileCache.get(cacheFilename.toString());
    return FileUtils.readAllBytes(new File(cachePath, Resources.s("")));
  }

  @Override public final NodeContainer duplicate() {
    FileBackedCache newNode = new FileBackedCache(client);
    copyStateTo(newNode);
    return newNode;
  }

}
