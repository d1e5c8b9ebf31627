/*
 * Empty final class in this package, with no fields or methods.
 */
package unnamed;

final class RegisteredComponent {
}
