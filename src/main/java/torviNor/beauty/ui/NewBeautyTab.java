package torviNor.beauty.ui;

/*
 * The beauty panel's first beauty tab,
 * which the 2.0 tab shows in its legacy mode: a tab with no content of its own.
 */
public class NewBeautyTab extends BaseTab {
}
