package unnamed;

// Represents a single resource
public abstract class ResourceEntry {
  // Gets the name of the resource
  public abstract String getName();

  // Gets the detailed info of the resource
  public abstract ResourceDetails getDetails();
}
