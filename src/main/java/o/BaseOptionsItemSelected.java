/*
 * Abstract OptionsItemHandler base that keeps another handler as a delegate for subclasses.
 */
package o;

public abstract class BaseOptionsItemSelected implements OptionsItemHandler{

    protected OptionsItemHandler delegate;



}
