/*
 * Package-private Provider subclass that adds no members of its own.
 */
package unnamed;

final class ErrorHandler extends Provider {
}
