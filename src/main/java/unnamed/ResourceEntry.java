package unnamed;

// Represents a single resource
public abstract class ResourceEntry {
  // Gets the name of the resource
  public abstract String getName();

  // Gets the detailed info of the resource
  public abstract ResourceDetails getDetails();

  // Whether the resource is a picture, a voice clip or a video (its kind)
  public final boolean isImage() {
    return getDetails().getKind() == Paths.IMAGE;
  }

  public final boolean isAudio() {
    return getDetails().getKind() == Paths.AUDIO;
  }

  public final boolean isVideo() {
    return getDetails().getKind() == Paths.VIDEO;
  }
}
