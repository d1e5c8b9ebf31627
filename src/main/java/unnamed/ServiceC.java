package unnamed;

/** A service class that ServiceRegistry registers by name. */
final class ServiceC {
}
