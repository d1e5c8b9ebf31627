/*
 * Empty class with only a package-private no-argument constructor.
 */
package unnamed;

final class Placeholder {

    Placeholder() {
    }
}
