package unnamed;

public interface EventHandler extends BaseListener {
	void onEvent( TransportKind k, Object evt, Object args);
}
