/*
 * Wraps a non-null TextView and decides which TextClassifier it should use, with an optional
 * override.
 */
package o;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import androidx.core.util.Preconditions;

public final class TextClassifierHelper {
    private TextClassifier textClassifier;
    private final TextView textView;

    public TextClassifierHelper(TextView textView) {
        // A null view fails here, at construction, so later getContext calls always have a view.
        this.textView = Preconditions.checkNotNull(textView);
    }

    // Uses the classifier set here, else the system one, else NO_OP.
    public TextClassifier getTextClassifier() {
        TextClassifier textClassifier = this.textClassifier;
        if (textClassifier == null) {
            TextClassificationManager manager = this.textView.getContext()
                    .getSystemService(TextClassificationManager.class);
            if (manager != null) {
                // While no override is set, the system classifier is looked up again on each call
                // rather than cached.
                return manager.getTextClassifier();
            }
            textClassifier = TextClassifier.NO_OP;
        }
        return textClassifier;
    }

    /**
     * Passing null clears the override and restores the system lookup.
     */
    public void setTextClassifier(TextClassifier textClassifier) {
        this.textClassifier = textClassifier;
    }

}
