package unnamed;

/** A class kept by name in RegisteredClasses. */
final class RegisteredPlugin {
}
