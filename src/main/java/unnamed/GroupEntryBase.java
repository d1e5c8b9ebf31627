package unnamed;

/**
 * What a packet read from a contact belongs to (the contact, its group and
 * the message that carried it); told in the warnings of the codec.
 */
public abstract class GroupEntryBase {

    protected GroupEntryBase() {
    }
}
