package unnamed;

// Defines what a result listener should do
public interface ResultListener3 {
  public void onResult(ResultEvent result);
}
