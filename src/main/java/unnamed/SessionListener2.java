package unnamed;

public interface SessionListener2 extends EventHandler {
}
