/*
 * A valid name has exactly three characters, each an ASCII capital letter or digit: "AB1" passes,
 * while "ab1" and "AB" fail.
 */
package unnamed;

public final class TokenNames {

    private TokenNames() {
    }

    public static boolean isValidName(String name) {
        if (name == null || name.length() != 3) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(c >= 'A' && c <= 'Z') && !(c >= '0' && c <= '9')) {
                return false;
            }
        }
        return true;
    }
}
