/*
 * Empty abstract base class with no members or behavior.
 */
package app.base;

public abstract class BaseHelper {}
