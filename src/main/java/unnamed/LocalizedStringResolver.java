package unnamed;

/**
 * Resolves String values that carry an encryption tag.
 */
final class LocalizedStringResolver implements StringResolver {
    /**
     * The TextCipher used to encrypt and decrypt Strings.
     */
    private TextCipher resolver = TextCipher.getInstance(StringResources.translate(""));

    /**
     * Encrypts the given String and prefixes it with a tag.
     *
     * @param str the String to decorate
     * @return the decorated String
     */
    @Override
    public final String decorate(String str) {
        String encrypted = this.resolver.encrypt(str);
        return StringResources.translate("") + encrypted;
    }

    /**
     * Returns the decrypted String if the given str carries the tag,
     * otherwise str itself.
     *
     * @param str the String to localize
     * @return the localized String
     */
    @Override
    public final String localize(String str) {
        if (str.startsWith(StringResources.translate(""))) {
            String encrypted = str.substring(str.indexOf(":") + 1);
            str = this.resolver.decrypt(encrypted);
        }

        return str;
    }
}
