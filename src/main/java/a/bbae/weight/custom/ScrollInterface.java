package a.bbae.weight.custom;

/**
 * Scroll listener that MyScrollView keeps.
 */
public interface ScrollInterface {
}
