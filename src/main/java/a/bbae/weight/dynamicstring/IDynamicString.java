package a.bbae.weight.dynamicstring;

/**
 * Declares one method, applyProxyString, taking no arguments and returning nothing.
 */
public interface IDynamicString {
    void applyProxyString();
}
