/*
 * Base for settings rows that open a radio-button dialog. A subclass supplies the choices, reads
 * the stored one and applies a new one, while this class builds the dialog, keeps the row text
 * current and applies selections. A tap creates a RadioDialog with one row per RadioItem, each
 * keyed by its value. Choosing a button schedules applyRunnable 250 ms later on the owner, and
 * dismissing the dialog runs any pending apply at once. The owner refreshes currentItem whenever
 * its window becomes visible. A subclass may add a sub scene that replaces the radio list until
 * showDialogRadioScene brings the list back.
 */
package fenvaro.lib.weather.base.base_settings;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import dialog.BaseDialog;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.radio.TickRadioButtonTickVer;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import java.util.ArrayList;

import views.ViewFinder;

import app.res.LayoutIds;
import app.res.DrawableIds;
import app.res.ResourceIds;

import app.util2.ClickGuard;
import app.util2.FloatAnimator;

import binding.WeatherData;

import toolbar.ToolbarBinding;

import ui.radio.TickRadioGroup;

public abstract class RadioDialogEntranceSettingsItem extends EntranceSettingsItem {

    /**
     * A choice in the dialog; value is both what gets stored and the key of its radio button, so
     * values within one list must be distinct.
     */
    public static final class RadioItem {
        public final int value;
        public final String label;
        @DrawableRes
        public final int iconRes;
        /**
         * Only when this is set does the dialog show iconRes beside the label and animate it.
         */
        public boolean recommended = false;

        public RadioItem(int value, String label) {
            this.value = value;
            this.label = label;
            // Every item gets the same recommend icon.
            this.iconRes = DrawableIds.base_ic_settings_recommend_datasource;
        }
    }

    public static final class RadioDialog extends BaseDialog {

        public final RadioDialogEntranceSettingsItem owner;
        public final ConstraintLayout dialogRoot;
        /**
         * Icons of recommended items, all driven by the one animator when the dialog opens.
         */
        public final ArrayList<View> recommendViews = new ArrayList<>();
        public final View subSceneView;
        public final FloatAnimator animator;
        /**
         * Finds the item whose value equals the checked key, lets the subclass store it and
         * reloads the row text. If no value matches, nothing is applied, but the pending flag is
         * still cleared.
         */
        public final Runnable applyRunnable = new Runnable() {
            @Override
            public final void run() {
                int position = radioListener.checkedPosition;
                for (int i = 0; i < owner.mSettingsItemList.size(); i++) {
                    RadioItem settingsItem = owner.mSettingsItemList.get(i);
                    if (settingsItem.value == position) {
                        owner.onApplySettings(settingsItem);
                        owner.onLoadSettingsInfo();
                        break;
                    }
                }
                pendingApply = false;
            }
        };
        /**
         * True from a selection until applyRunnable runs; dismiss uses it to run the apply early.
         */
        public boolean pendingApply = false;
        public final TickRadioGroup radioListener = new TickRadioGroup() {
            @Override
            public final void onSelectionChanged(int position) {
                // Apply the selection after a short delay so quick re-selections are merged
                pendingApply = true;
                // The runnable is posted on the owner view. With choices at 0 ms and 100 ms, only
                // one apply runs, at about 350 ms.
                owner.removeCallbacks(applyRunnable);
                owner.postDelayed(applyRunnable, 250);
            }
        };

        public RadioDialog(RadioDialogEntranceSettingsItem owner) {
            super(owner.mActivity);
            this.owner = owner;

            WeatherData binding = WeatherData.inflate(inflater, container);
            dialogRoot = binding.getRoot();
            // Added with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
            container.addView(dialogRoot, -1, -2);

            ((FontScaleTextView) binding.fourth).setText(owner.mTvTitle.getText());
            // binding.third is the container that receives one inflated row per choice.
            ViewGroup radioListRootGroup = (LinearLayout) binding.third;

            ((FontScaleTextView) binding.first).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Ignores the tap when ClickGuard.isFastClick() is true.
                    if (ClickGuard.isFastClick()) return;
                    dismiss();
                }
            });
            ((FontScaleTextView) binding.second).setVisibility(View.GONE);

            // currentItem is set by onLoadSettingsInfo when the row's window became visible, so
            // the dialog opens on the stored choice.
            radioListener.select(owner.currentItem.value);

            for (RadioItem settingsItem : owner.mSettingsItemList) {
                // Inflated unattached because it is added below through its binding, with
                // MATCH_PARENT width.
                View radioItem = inflater.inflate(LayoutIds._base_view_settings_dialog_radio_item, radioListRootGroup, false);
                // viewId is updated before each lookup, so when a view is missing the exception
                // names the first one not found.
                int viewId = ResourceIds.base_settings_dialog_iv_recommend;
                CachedImageView ivRecommend = (CachedImageView) ViewFinder.findChildViewById(viewId, radioItem);
                if (ivRecommend != null) {
                    viewId = ResourceIds.base_settings_dialog_TickRadioButtonTickVer;
                    TickRadioButtonTickVer radio = (TickRadioButtonTickVer) ViewFinder.findChildViewById(viewId, radioItem);
                    if (radio != null) {
                        viewId = ResourceIds.base_settings_dialog_tv_radio_title;
                        MarqueeTextView tvTitle = (MarqueeTextView) ViewFinder.findChildViewById(viewId, radioItem);
                        if (tvTitle != null) {
                            ToolbarBinding radioItemBinding = new ToolbarBinding((ConstraintLayout) radioItem, ivRecommend, radio, tvTitle, 6);
                            radioListRootGroup.addView(radioItemBinding.getRoot(), -1, -2);

                            ((MarqueeTextView) radioItemBinding.third).setText(settingsItem.label);
                            // The button is registered under the item's value, not its index,
                            // which is why applyRunnable compares values.
                            radioListener.addButton(settingsItem.value, (TickRadioButtonTickVer) radioItemBinding.second, radioItemBinding.getRoot());
                            if (settingsItem.recommended) {
                                ((CachedImageView) radioItemBinding.first).setImageResource(settingsItem.iconRes);
                                recommendViews.add(((CachedImageView) radioItemBinding.first));
                            }
                            // Skips the throw below; reaching that throw means one of the three
                            // views was missing.
                            continue;
                        }
                    }
                }
                String name = radioItem.getResources().getResourceName(viewId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            // When this subclass hook returns a view, the view starts hidden below the radio list,
            // and the LayoutTransition animates the swaps done by showDialogSubScene and
            // showDialogRadioScene.
            subSceneView = owner.getDialogSubScene(inflater, container);
            if (subSceneView != null) {
                subSceneView.setVisibility(View.GONE);
                container.addView(subSceneView, -1, -2);
                container.setLayoutTransition(new LayoutTransition());
            }

            // No animator is built when no item is recommended, so show and dismiss skip it.
            if (!recommendViews.isEmpty()) {
                animator = new FloatAnimator();
                animator.addAnimation(
                        new FloatAnimator.AnimationUpdateListener() {
                            @Override
                            public final void onProgress(float progress) {
                                for (int i = 0; i < recommendViews.size(); i++) {
                                    View recIcon = recommendViews.get(i);

                                    if (recIcon.getVisibility() != View.VISIBLE) {
                                        recIcon.setVisibility(View.VISIBLE);
                                    }

                                    // Vertical offset as a multiple of the icon's top margin: 1.5
                                    // at progress 0, zero at 0.3, about -0.61 at 0.65 and zero
                                    // again at 1, so the icon rises past its place and then
                                    // settles.
                                    float factor = 5 * (progress - 0.3f) * (progress - 1f);
                                    float dy = ((ConstraintLayout.LayoutParams) recIcon.getLayoutParams()).topMargin * factor;
                                    recIcon.setTranslationY(dy);
                                    recIcon.setPivotX(0);
                                    // The pivot is the bottom-left corner, so scaling and rotation
                                    // grow from there.
                                    recIcon.setPivotY(recIcon.getHeight());
                                    // Scale goes from 0 at progress 0 to 1 at 0.5, reaches 1.125
                                    // at 0.75 and ends at 1, a slight overshoot.
                                    float scaleFactor = -2 * (progress - 0.5f) * (progress - 1f) + 1;
                                    recIcon.setScaleY(scaleFactor);
                                    recIcon.setScaleX(scaleFactor);
                                    // Rotation is zero at both ends and reaches -15 degrees at
                                    // progress 0.5.
                                    recIcon.setRotation((1f - progress) * progress * -60);
                                }
                            }
                        },
                        350, 700,
                        new LinearInterpolator()
                );
            } else {
                animator = null;
            }
        }

        @Override
        public final void show() {
            super.show();
            if (animator != null) {
                animator.animator.start();
            }
        }

        @Override
        public final void dismiss() {
            super.dismiss();
            // Runs the delayed apply right away instead of waiting for the 250 ms timer, so the
            // stored choice and row text update as the dialog closes.
            if (pendingApply) {
                owner.removeCallbacks(applyRunnable);
                applyRunnable.run();
                if (owner.mRadioDialog == this) {
                    owner.mRadioDialog = null;
                }
            }
            if (animator != null) {
                // Ends the icon animation together with the dialog.
                animator.animator.end();
            }
        }
    }

    /**
     * The default supplies no sub scene, so both scene-switching methods do nothing.
     */
    @Nullable
    public View getDialogSubScene(LayoutInflater inflater, ViewGroup dialogRootGroup) {
        return null;
    }

    /**
     * The open dialog, if any; the click handler dismisses an existing one before replacing it, so
     * only one is tracked.
     */
    private RadioDialog mRadioDialog;

    private ArrayList<RadioItem> mSettingsItemList;

    /**
     * Set by onLoadSettingsInfo(); null until that first runs.
     */
    private RadioItem currentItem;

    public RadioDialogEntranceSettingsItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Called from the constructor, so subclass implementations cannot use their own instance
        // fields.
        mSettingsItemList = onCreateSettingsItems();
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                if (mRadioDialog != null) {
                    mRadioDialog.dismiss();
                }
                mRadioDialog = new RadioDialog(RadioDialogEntranceSettingsItem.this);
                mRadioDialog.show();
            }
        });
    }

    /**
     * Re-reads the stored choice from the subclass and hands it back to the subclass to draw the
     * title and value.
     */
    private void onLoadSettingsInfo() {
        currentItem = getCurrentSettings(mSettingsItemList);
        onLoadSettingsInfo(mTvTitle, mTvValue, currentItem);
    }

    public abstract RadioItem getCurrentSettings(ArrayList<RadioItem> settingsItems);

    public abstract void onApplySettings(RadioItem settingsItem);

    public abstract ArrayList<RadioItem> onCreateSettingsItems();

    public abstract void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, RadioItem currentItem);

    /**
     * Acts only while a dialog is open: it reloads the stored choice and moves the dialog's check
     * to it.
     */
    public void notifyDialogCheckItem() {
        if (mRadioDialog != null) {
            onLoadSettingsInfo();
            mRadioDialog.radioListener.select(currentItem.value);
        }
    }

    public void requestDismissDialog() {
        if (mRadioDialog != null) {
            mRadioDialog.dismiss();
        }
    }

    /**
     * Swaps the radio list for the sub scene; has no effect without an open dialog that has a sub
     * scene.
     */
    public void showDialogSubScene() {
        if (mRadioDialog != null && mRadioDialog.subSceneView != null) {
            mRadioDialog.dialogRoot.setVisibility(View.GONE);
            mRadioDialog.subSceneView.setVisibility(View.VISIBLE);
            // Blocks dismissal by back or an outside tap while the sub scene shows.
            mRadioDialog.dialog.setCancelable(false);
        }
    }

    public void showDialogRadioScene() {
        if (mRadioDialog != null && mRadioDialog.subSceneView != null) {
            mRadioDialog.dialogRoot.setVisibility(View.VISIBLE);
            mRadioDialog.subSceneView.setVisibility(View.GONE);
            mRadioDialog.dialog.setCancelable(true);
            // Reloads the stored choice so the radio list matches it when the list becomes visible
            // again.
            notifyDialogCheckItem();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Reloading on each return to visible keeps the row value current after changes made while
        // the row was hidden.
        if (visibility == View.VISIBLE) {
            onLoadSettingsInfo();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the dialog together with the view, which also runs any pending apply.
        if (mRadioDialog != null) {
            mRadioDialog.dismiss();
        }
    }

    public RadioDialogEntranceSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioDialogEntranceSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RadioDialogEntranceSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
