/*
 * Base for pager entries holding an immutable title and weight; only the title has a getter here.
 */
package common;

public abstract class PagerItem
{
    private final CharSequence title;
    private final float weight;
    
    protected PagerItem(final CharSequence title, final float weight) {
        this.title = title;
        this.weight = weight;
    }
    
    public CharSequence getTitle() {
        return this.title;
    }
}
