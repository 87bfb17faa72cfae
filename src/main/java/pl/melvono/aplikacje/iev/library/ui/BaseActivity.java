/*
 * Base activity for the app's screens, built on the Sherlock fragment activity. In onCreate it
 * asks for the indeterminate progress feature, which the two show/hide methods then toggle. A
 * subclass that returns a home class from getHomeActivityClass gets an up arrow on the action bar
 * in onStart, and tapping it goes back to that activity with a slide animation. startActivity
 * drops the animation options when it can't use them, and finish plays the slide transition.
 */
package pl.melvono.aplikacje.iev.library.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import pl.melvono.aplikacje.iev.library.R;

public class BaseActivity extends SherlockFragmentActivity {

    @Override
    protected void onCreate(final Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The window feature has to be requested before any content view is set, so a subclass
        // should call setContentView only after calling this super method.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    }

    /**
     * Shows the progress UI for an indeterminate operation.
     */
    public void showIndeterminateProgressBar() {
        setSupportProgressBarIndeterminateVisibility(true);
    }

    /**
     * Hides the progress UI for an indeterminate operation.
     */
    public void hideIndeterminateProgressBar() {
        setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean ret;
        // A null home class turns off up navigation, so every item goes to the default handling.
        if (getHomeActivityClass() == null) {
            ret = super.onOptionsItemSelected(item);
        } else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    final Bundle translateBundle =
                            AnimUtil.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_right);
                    final Intent intent = new Intent(this, getHomeActivityClass());
                    // CLEAR_TOP finishes the activities above an existing home instance instead of
                    // stacking a new copy on top of them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent, translateBundle);
                    ret = true;
                    break;
                default:
                    ret = super.onOptionsItemSelected(item);
            }
        }

        return ret;
    }

    @Override
    public void startActivity(final Intent intent, final Bundle options) {
        try {
            // Below Honeycomb the options bundle is ignored, and any Error from the call with
            // options leads to one more attempt without them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                super.startActivity(intent);
            } else {
                super.startActivity(intent, options);
            }
        } catch (final Error e) {
            // Fall back to starting without the animation options
            super.startActivity(intent);
        }
    }

    /**
     * Subclasses override this to choose where home navigates to. Returning null here hides and
     * disables the up button in onStart.
     */
    protected Class<?> getHomeActivityClass() {
        return null;
    }

    @Override
    protected void onResume() {
        // Make the volume buttons control the music stream
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        final boolean homeEnabled = getHomeActivityClass() != null;
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(homeEnabled);
        ab.setDisplayShowTitleEnabled(true);
        ab.setHomeButtonEnabled(homeEnabled);
        // The indicator is reset to hidden each time the activity becomes visible.
        hideIndeterminateProgressBar();
    }

    @Override
    public void finish() {
        super.finish();
        // The override comes after finish, so the closing transition uses the slide resources.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

}
