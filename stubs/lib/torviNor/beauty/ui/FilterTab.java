package torviNor.beauty.ui;

/*
 * Stand-in for the beauty SDK's filter tab (torviNor.beauty.ui.FilterTab; the SDK is in no registry): a tab with
 * no filters, since no engine applies one here.
 */
public class FilterTab extends BaseTab {
}
