package unnamed;

/** A part of an account's data that the state export writes: a node or a group. */
public interface DataObject {
}
