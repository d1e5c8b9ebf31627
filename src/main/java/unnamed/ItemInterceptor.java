package unnamed;

/**
 * Claims an item of a conversation (a filter, a rich message) before it
 * goes to the contact's owner.
 */
public interface ItemInterceptor {

    /** Claims nothing. */
    ItemInterceptor NONE = new ItemInterceptor() {
        @Override
        public boolean intercept(Object item) {
            return false;
        }
    };

    /** @return whether the item was claimed */
    boolean intercept(Object item);
}
