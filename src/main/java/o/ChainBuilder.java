/*
 * Walks a chain of constraint widgets along one axis and caches what the walk finds: the first and
 * last visible widgets, the end widget, and the match-constraint widgets with their count, weights
 * and sign flags. ensureComputed runs the walk at most once, and the protected fields are read
 * after that. During the walk each widget's next-widget links for this axis are rewritten, so the
 * walk changes the widgets as well as this object.
 */
package o;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class ChainBuilder {
    protected int matchCount;
    protected ConstraintWidget lastWidget;

    /**
     * A widget qualifies only when it is not GONE (visibility 8), is MATCH_CONSTRAINT on this
     * axis, and has a resolved default of 0 or 3; a default of 2 still counts toward matchCount in
     * buildChain but is kept out of matchWidgets.
     */
    private static boolean isMatchConstrained(ConstraintWidget constraintWidget, int i) {
        return constraintWidget.getVisibility() != 8 && constraintWidget.mListDimensionBehaviors[i] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && (constraintWidget.mResolvedMatchConstraintDefault[i] == 0 || constraintWidget.mResolvedMatchConstraintDefault[i] == 3);
    }

    private void buildChain() {
        // Anchors come in pairs per axis, so i2 is the start anchor and i2 + 1 the end anchor for
        // this orientation: 0 and 1 horizontally, 2 and 3 vertically.
        int i2 = this.orientation * 2;
        boolean z;
        ConstraintWidget view = this.chainStart;
        ConstraintWidget view2 = view;
        boolean z2 = false;
        while (!z2) {
            this.iterations++;
            ConstraintWidget constraintWidget = null;
            // Clears links left from an earlier layout pass before this walk rebuilds them.
            view.mListNextVisibleWidget[this.orientation] = null;
            view.mListNextMatchConstraintsWidget[this.orientation] = null;
            if (view.getVisibility() != 8) {
                if (this.firstVisible == null) {
                    this.firstVisible = view;
                }
                this.lastWidget = view;
                if (view.mListDimensionBehaviors[this.orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && (view.mResolvedMatchConstraintDefault[this.orientation] == 0 || view.mResolvedMatchConstraintDefault[this.orientation] == 3 || view.mResolvedMatchConstraintDefault[this.orientation] == 2)) {
                    this.matchCount++;
                    // Only weights above zero add to totalWeight; a weight of exactly zero sets
                    // hasPositive, not hasNegative.
                    float f = view.mWeight[this.orientation];
                    if (f > 0.0f) {
                        this.totalWeight += view.mWeight[this.orientation];
                    }
                    if (isMatchConstrained(view, this.orientation)) {
                        if (f < 0.0f) {
                            this.hasNegative = true;
                        } else {
                            this.hasPositive = true;
                        }
                        if (this.matchWidgets == null) {
                            this.matchWidgets = new ArrayList();
                        }
                        this.matchWidgets.add(view);
                    }
                    if (this.firstMatchWidget == null) {
                        this.firstMatchWidget = view;
                    }
                    // Threads the match-constraint widgets into a singly linked list that starts
                    // at firstMatchWidget.
                    if (this.previousMatch != null) {
                        this.previousMatch.mListNextMatchConstraintsWidget[this.orientation] = view;
                    }
                    this.previousMatch = view;
                }
            }
            // view2 trails one step behind, so each widget after the first is linked from its
            // predecessor, whether or not either of them is visible.
            if (view2 != view) {
                view2.mListNextVisibleWidget[this.orientation] = view;
            }
            // A neighbour is accepted only if the link is mutual: this widget's end anchor targets
            // it and its start anchor targets back. Example: for A↔B↔C with nothing after C, the
            // walk visits A, B and C, stops on C and adds 3 to iterations.
            if (view.mListAnchors[i2 + 1].mTarget != null) {
                ConstraintWidget constraintWidget2 = view.mListAnchors[i2 + 1].mTarget.mOwner;
                if (constraintWidget2.mListAnchors[i2].mTarget != null && constraintWidget2.mListAnchors[i2].mTarget.mOwner == view) {
                    constraintWidget = constraintWidget2;
                }
            }
            // With no mutual neighbour the current widget stays in view and the loop exits, so
            // view ends on the last widget of the chain.
            if (constraintWidget == null) {
                constraintWidget = view;
                z = true;
            } else {
                z = false;
            }
            ConstraintWidget view3 = view;
            view = constraintWidget;
            view2 = view3;
            z2 = z;
        }
        this.endWidget = view;
        // When orientation is 0 and useFirstAsStart is set, startWidget gets the last widget
        // reached, the same one as endWidget; otherwise it is chainStart.
        if (this.orientation == 0 && this.useFirstAsStart) {
            this.startWidget = view;
        } else {
            this.startWidget = this.chainStart;
        }
        if (this.hasPositive && this.hasNegative) {
            z = true;
        } else {
            z = false;
        }
        // hasMixed is true only when matchWidgets held at least one negative weight and at least
        // one non-negative weight.
        this.hasMixed = z;
    }

    /**
     * The chain is walked only once, and later calls reuse the cached fields; matchCount,
     * totalWeight and the lists are never reset, so a second walk would add to them again.
     */
    public void ensureComputed() {
        if (!this.solved) {
            buildChain();
        }
        this.solved = true;
    }

    protected ConstraintWidget chainStart;
    private int orientation;
    protected ConstraintWidget firstVisible;
    protected ArrayList<ConstraintWidget> matchWidgets;
    protected boolean hasMixed;
    protected int iterations;
    protected boolean hasPositive;
    protected boolean hasNegative;
    protected ConstraintWidget previousMatch;
    private boolean solved;
    private boolean useFirstAsStart = false;
    protected ConstraintWidget firstMatchWidget;
    public ChainBuilder(ConstraintWidget constraintWidget, int i, boolean z) {
        this.chainStart = constraintWidget;
        this.orientation = i;
        this.useFirstAsStart = z;
    }

    protected ConstraintWidget endWidget;
    protected float totalWeight = 0.0f;
    protected ConstraintWidget startWidget;
}
