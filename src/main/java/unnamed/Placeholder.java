package unnamed;

/**
 * Stands where a list read from the server is handed on to nothing.
 */
final class Placeholder {

    Placeholder() {
    }
}
