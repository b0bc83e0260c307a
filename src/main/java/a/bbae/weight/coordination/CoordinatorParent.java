/*
 * Receives a child's request to stop or resume intercepting touch events.
 */
package a.bbae.weight.coordination;

public interface CoordinatorParent {
    void tryRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
}
