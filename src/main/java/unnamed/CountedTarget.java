/*
 * Payload that carries a mutable integer count and exposes the TimeoutTimer it targets.
 */
package unnamed;

public interface CountedTarget extends Payload {
    int getCount();

    void setCount(int count);

    TimeoutTimer getTarget();
}
