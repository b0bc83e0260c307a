/*
 * Shows a spinner on a button by wrapping it and blanking its label, then unwraps the button and
 * restores the label.
 */
package android.widget;

//通用loading button
public class LoadingButtonHelper {
    private final Button button;
    private CharSequence originalText;

    public LoadingButtonHelper(Button button) {
        this.button = button;
    }

    public void showLoading() {
        BBAELoading.with(button).show();
        // Saved only once, so a second showLoading does not store the blank label.
        if (originalText == null) {
            originalText = button.getText();
        }
        button.setText("");
    }

    public void dismissLoading() {
        BBAELoading.release(button);
        if (originalText != null) {
            button.setText(originalText);
            originalText = null;
        }
    }
}
