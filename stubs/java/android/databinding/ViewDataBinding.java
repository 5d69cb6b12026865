package android.databinding;

import android.view.View;

/**
 * Stand-in for the data binding runtime, which no registry here serves: the base of the binding
 * classes that the data binding compiler makes from a layout, holding the layout's root view.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
