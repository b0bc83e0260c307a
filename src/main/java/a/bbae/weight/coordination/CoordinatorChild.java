/*
 * Reports whether a child view's content is scrolled to its top edge.
 */
package a.bbae.weight.coordination;

public interface CoordinatorChild {
    boolean isScrollToTop();
}
