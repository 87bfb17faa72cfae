/*
 * Fragment base that passes indeterminate-progress requests to the BaseActivity holding it, and
 * drops them while getActivity() returns null.
 */
package pl.melvono.aplikacje.iev.library.ui;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * A fragment whose progress calls go to the {@link BaseActivity} that holds it; once detached they
 * do nothing.
 */
public class BaseFragment extends SherlockFragment {

    /**
     * Shows the holding activity's progress UI for an indeterminate operation.
     */
    public void showIndeterminateProgressBar() {
        // Under an activity that is not a BaseActivity the cast throws ClassCastException; null,
        // before attach or after detach, is the only case skipped.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showIndeterminateProgressBar();
        }
    }

    /**
     * Hides the holding activity's progress UI for an indeterminate operation.
     */
    public void hideIndeterminateProgressBar() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideIndeterminateProgressBar();
        }
    }
}
