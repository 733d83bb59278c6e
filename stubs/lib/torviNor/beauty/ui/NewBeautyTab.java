package torviNor.beauty.ui;

/*
 * Stand-in for the beauty SDK's first beauty tab (torviNor.beauty.ui.NewBeautyTab; the SDK is in no registry),
 * which the 2.0 tab shows in its legacy mode: a tab with no content of its own.
 */
public class NewBeautyTab extends BaseTab {
}
