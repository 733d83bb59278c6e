package torviNor.beauty.ui;

/*
 * The beauty panel's filter tab: a tab with
 * no filters, since no engine applies one here.
 */
public class FilterTab extends BaseTab {
}
