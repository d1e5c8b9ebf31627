/*
 * Callback that may claim an item; NONE claims nothing, returning false for every item.
 */
package unnamed;

public interface ItemInterceptor {

    ItemInterceptor NONE = new ItemInterceptor() {
        @Override
        public boolean intercept(Object item) {
            return false;
        }
    };

    boolean intercept(Object item);
}
