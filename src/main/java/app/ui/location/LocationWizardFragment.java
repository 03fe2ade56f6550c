/*
 * Builds the location wizard screen, binds its views and drives its ring and icon animations as
 * the location flow changes state. createContentView inflates the layout, checks each required
 * child view, builds the binding and wires the OK and manual buttons; it also collapses both rings
 * to scale 0 and registers scaler callbacks on two FloatAnimators. showPermissionExplanation plays
 * the ring expansion once; later, showLocating, or showUpdating when no pulse has started, ends
 * the expansion and starts the pulse. animStarted and pulseStarted enforce that order.
 */
package app.ui.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.app.weather.weather_05.cos_view.LocationWizardIconView;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.binding.weather.LocationWizardBinding;
import app.onboarding.LocationFragmentBase;
import app.onboarding.OpenCitySearchClickListener;
import app.onboarding.RefreshClickListener;
import app.ui.loading.FakeContainer;
import app.util2.FloatAnimator;
import views.ViewFinder;

public class LocationWizardFragment extends LocationFragmentBase {
    public LocationWizardBinding binding;

    public final FloatAnimator expandAnimator = new FloatAnimator();
    public final FloatAnimator pulseAnimator = new FloatAnimator();

    public boolean animStarted = false;
    public boolean pulseStarted = false;

    @Override
    public final View createContentView(LayoutInflater inflater, FakeContainer contentParent) {
        View contentView = inflater.inflate(R.layout.fragment_location_wizard, contentParent, false);
        int id;

        // Each failed lookup breaks out of this labeled block with the missing view's ID, so
        // control reaches the throw only when a view is absent; success returns from inside the
        // block.
        missing_required_view:
        {
            // This view is only checked for presence; it is not passed to the binding.
            if((FitsStatusBarView)ViewFinder.findChildViewById(R.id.FitsStatusBarView, contentView) == null) {
                id = R.id.FitsStatusBarView;
                break missing_required_view;
            }

            Button btnDebugFailed = (Button)ViewFinder.findChildViewById(R.id.fg_location_btn_debug_failed, contentView);
            if(btnDebugFailed == null) {
                id = R.id.fg_location_btn_debug_failed;
                break missing_required_view;
            }

            Button btnDebugStart = (Button)ViewFinder.findChildViewById(R.id.fg_location_btn_debug_start, contentView);
            if(btnDebugStart == null) {
                id = R.id.fg_location_btn_debug_start;
                break missing_required_view;
            }

            Button btnDebugSucceed = (Button)ViewFinder.findChildViewById(R.id.fg_location_btn_debug_succeed, contentView);
            if(btnDebugSucceed == null) {
                id = R.id.fg_location_btn_debug_succeed;
                break missing_required_view;
            }

            FontScaleTextView btnManual = (FontScaleTextView)ViewFinder.findChildViewById(R.id.fg_location_btn_manual, contentView);
            if(btnManual == null) {
                id = R.id.fg_location_btn_manual;
                break missing_required_view;
            }

            FontScaleTextView btnOk = (FontScaleTextView)ViewFinder.findChildViewById(R.id.fg_location_btn_ok, contentView);
            if(btnOk == null) {
                id = R.id.fg_location_btn_ok;
                break missing_required_view;
            }

            LocationWizardIconView lwivIcon = (LocationWizardIconView)ViewFinder.findChildViewById(R.id.fg_location_LocationWizardIconView, contentView);
            if(lwivIcon == null) {
                id = R.id.fg_location_LocationWizardIconView;
                break missing_required_view;
            }

            FontScaleTextView tvLocate = (FontScaleTextView)ViewFinder.findChildViewById(R.id.fg_location_tv_explain, contentView);
            if(tvLocate == null) {
                id = R.id.fg_location_tv_explain;
                break missing_required_view;
            }

            FontScaleTextView tvStatus = (FontScaleTextView)ViewFinder.findChildViewById(R.id.fg_location_tv_state, contentView);
            if(tvStatus == null) {
                id = R.id.fg_location_tv_state;
                break missing_required_view;
            }

            // Reached only when every lookup above succeeded, so each view passed in is non-null.
            binding = new LocationWizardBinding((ConstraintLayout)contentView, btnDebugFailed, btnDebugStart, btnDebugSucceed, btnManual, btnOk, lwivIcon, tvLocate, tvStatus);

            // Hands the explanation text view to the inherited locateText field used by the base
            // class.
            locateText = tvLocate;
            btnOk.setOnClickListener(new RefreshClickListener(this));
            btnManual.setOnClickListener(new OpenCitySearchClickListener(this));

            statusText = binding.stateText;
            String storeUrlPrefix = WeatherAppBase.storeUrlPrefix;

            // Rings start collapsed at scale 0 so the expand animation can grow them from nothing.
            binding.ringPrimary.setScaleX(0);
            binding.ringPrimary.setScaleY(0);
            binding.ringSecondary.setScaleX(0);
            binding.ringSecondary.setScaleY(0);

            // Both rings grow from 0 to 1 on a decelerating curve; the secondary ring's timing
            // values are each 100 higher than the primary's.
            expandAnimator.addAnimation(new PrimaryRingScaler(this), 200, 400, new DecelerateInterpolator());
            expandAnimator.addAnimation(new SecondaryRingScaler(this), 300, 500, new DecelerateInterpolator());

            // The pulse runs the rings back toward scale 0 while PulseIconMover moves and enlarges
            // the icon on an accelerating curve.
            pulseAnimator.addAnimation(new InvertedRingScaler(this), 0, 200, new DecelerateInterpolator());
            pulseAnimator.addAnimation(new InvertedSecondaryRingScaler(this), 100, 300, new DecelerateInterpolator());
            pulseAnimator.addAnimation(new PulseIconMover(this), 0, 300, new AccelerateInterpolator());

            return binding.rootView;
        }

        // Reports the resource name of the first missing view, e.g. a layout without the OK button
        // fails naming fg_location_btn_ok.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(id)));
    }

    @Override
    public final void onLocateFailed() {
        // Only the icon state changes here; the ring animations are left as they are.
        binding.locationIcon.failed();
    }

    @Override
    public final void onLocateSucceeded() {
        binding.locationIcon.succeed();
    }

    @Override
    public final void showPermissionExplanation() {
        binding.locationIcon.idle();
        // animStarted makes the expansion play at most once per fragment instance, even if the
        // explanation is shown again.
        if(!animStarted) {
            expandAnimator.animator.start();
            animStarted = true;
        }
    }

    @Override
    public final void showLocating() {
        binding.locationIcon.locating();
        // Runs only after the expansion has started, and ends it so it does not keep running under
        // the pulse; unlike showUpdating, this restarts the pulse even if one already ran.
        if(animStarted) {
            expandAnimator.animator.end();
            pulseAnimator.animator.start();
            pulseStarted = true;
        }
    }

    @Override
    public final void showUpdating() {
        binding.locationIcon.locating();
        // pulseStarted keeps an update from restarting a pulse that showLocating already began.
        if(animStarted && !pulseStarted) {
            expandAnimator.animator.end();
            pulseAnimator.animator.start();
            pulseStarted = true;
        }
    }
}
