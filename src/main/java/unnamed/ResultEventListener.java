package unnamed;

// Defines what a result listener should do
public interface ResultEventListener {
  public void onResult(ResultEvent result);
}
