/*
 * Shows a dialog that lets the user pick tracks for an ExoPlayer DefaultTrackSelector. It has one
 * tab for each renderer that shouldShowTrack accepts. newInstance reads the selector's mapped
 * track info and current parameters. configure then builds a TrackSelectionFragment for each shown
 * renderer, keyed by renderer index, and records its type for the tab title. Each tab's
 * TrackSelectionView reports changes back into its fragment's isSelected and formats fields.
 * Pressing OK runs applyOverrides, which rebuilds the selector's parameters from those fields for
 * every renderer, and then the dialog is dismissed.
 */
package app.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrazo.elmastv.R;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialog to select tracks.
 */
public final class TrackSelectionDialogFragment extends DialogFragment {

    /**
     * Creates a dialog for a given track selector whose parameters are updated when the selection is confirmed.
     *
     * @param trackSelector     The track selector.
     * @param onDismissListener A {@link DialogInterface.OnDismissListener} to call when the dialog is dismissed.
     * @return The created DialogFragment.
     */
    public static TrackSelectionDialogFragment newInstance(
            final DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        // Requires the selector to already hold mapped track info; checkNotNull rejects a null
        // value here.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        TrackSelectionDialogFragment dialogFragment = new TrackSelectionDialogFragment();
        // These parameters are captured now. When OK is pressed, applyOverrides builds on them,
        // not on whatever the selector holds by then.
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        DialogInterface.OnClickListener onClickListener =
                (dialog, which) -> applyOverrides(parameters, mappedTrackInfo, dialogFragment, trackSelector, dialog, which);

        // Adaptive selections are allowed but only a single override per renderer, which fits
        // applyOverrides applying only the first override.
        dialogFragment.configure(
                R.string.track_selection_title,
                mappedTrackInfo,
                parameters,
                /* allowAdaptiveSelections= */ true,
                /* allowMultipleOverrides= */ false,
                onClickListener,
                onDismissListener);
        return dialogFragment;
    }

    // Track type codes: 1 audio, 2 video, 3 text.
    private static String getTabTitle(Resources resources, int trackType) {
        switch (trackType) {
            case 1:
                return resources.getString(R.string.exo_track_selection_title_audio);

            case 3:
                return resources.getString(R.string.exo_track_selection_title_text);
            case 2:
                return resources.getString(R.string.exo_track_selection_title_video);

            default:
                // Only type 1 reaches this switch from the pager, because configure records tab
                // types only for renderers that isTrackType accepts. Any other value throws.
                throw new IllegalArgumentException();
        }
    }

    // Only audio renderers get a tab.
    private static boolean isTrackType(int trackType) {
        return trackType == 1;
    }

    private static void applyOverrides(final DefaultTrackSelector.Parameters parameters, final MappingTrackSelector.MappedTrackInfo mappedTrackInfo, final TrackSelectionDialogFragment dialogFragment, final DefaultTrackSelector trackSelector, DialogInterface dialog, int which) {

        DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();

        // Every renderer is rewritten, not only those with a tab. A renderer without a tab gets
        // false from isTrackSelected and an empty list from getTrackFormats, so it ends up enabled
        // with no override.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            // Overrides are cleared first, so an override the user removed doesn't survive. The
            // disabled flag comes from the tab's isSelected field.
            builder
                    .clearSelectionOverrides(i)
                    .setRendererDisabled(i, dialogFragment.isTrackSelected(i));

            List<DefaultTrackSelector.SelectionOverride> overrides = dialogFragment.getTrackFormats(i);
            if (!overrides.isEmpty()) {
                // Only the first override in the list is applied.
                builder.setSelectionOverride(
                        i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
            }
        }

        trackSelector.setParameters(builder);
    }
    /**
     * Keyed by renderer index. configure inserts in rising index order and appends the type to
     * tabTitleIds at the same moment, so valueAt(position) and tabTitleIds.get(position) describe
     * the same tab.
     */
    private final SparseArray<TrackSelectionFragment> trackFragments;
    private final ArrayList<Integer> tabTitleIds;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnDismissListener dismissListener;
    private int titleResId;

    public TrackSelectionDialogFragment() {
        trackFragments = new SparseArray<>();
        tabTitleIds = new ArrayList<>();
        // Retained across configuration changes, so the listeners, title and tab fragments set by
        // configure, which are not saved to a Bundle, survive a rotation.
        setRetainInstance(true);
    }

    /**
     * Must run before the dialog is shown, because onCreateView and onCreateDialog read the
     * fragments and the title it sets. newInstance calls it right after construction.
     */
    private void configure(
            int titleId,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            DefaultTrackSelector.Parameters parameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.titleResId = titleId;
        this.positiveListener = onClickListener;
        this.dismissListener = onDismissListener;
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (shouldShowTrack(mappedTrackInfo, i)) {
                int trackType = mappedTrackInfo.getRendererType(i);
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                TrackSelectionFragment fragment = new TrackSelectionFragment();
                fragment.setTrackGroup(
                        mappedTrackInfo,
                        i,
                        parameters.getRendererDisabled(i),
                        parameters.getSelectionOverride(i, trackGroups),
                        allowAdaptiveSelections,
                        allowMultipleOverrides
                );
                trackFragments.put(i, fragment);
                tabTitleIds.add(trackType);
            }
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onOkClicked(View view) {
        // The positive listener runs before dismiss, so the new parameters are already applied
        // when the dismiss listener is called.
        positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        dismiss();
    }

    private static boolean shouldShowTrack(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        // A renderer gets a tab only when it has track groups and isTrackType accepts its type.
        return mappedTrackInfo.getTrackGroups(rendererIndex).length != 0
                && isTrackType(mappedTrackInfo.getRendererType(rendererIndex));
    }

    /**
     * Returns the tab's isSelected field, which holds the renderer's disabled flag, not a
     * selection. A renderer with no tab returns false.
     */
    public boolean isTrackSelected(int position) {
        TrackSelectionFragment trackSelectionFragment = trackFragments.get(position);
        return trackSelectionFragment != null && trackSelectionFragment.isSelected;
    }

    public List<DefaultTrackSelector.SelectionOverride> getTrackFormats(int position) {
        TrackSelectionFragment trackSelectionFragment = trackFragments.get(position);
        // A renderer with no tab gets an empty list.
        return trackSelectionFragment == null ? Collections.emptyList() : trackSelectionFragment.formats;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView =
                inflater.inflate(R.layout.tra_ck_selection_dialog, container, false);
        TabLayout tabLayout =
                (TabLayout) dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager =
                (ViewPager) dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton =
                (Button) dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton =
                (Button) dialogView.findViewById(R.id.track_selection_dialog_ok_button);

        TrackPagerAdapter trackPagerAdapter = new TrackPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(trackPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is hidden when there is one tab or none.
        tabLayout.setVisibility(trackFragments.size() <= 1 ? View.GONE : View.VISIBLE);

        cancelButton.setOnClickListener((v) -> onCancelClicked(v));

        okButton.setOnClickListener((v) -> onOkClicked(v));

        return dialogView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // dismissListener is the listener passed to newInstance.
        dismissListener.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title comes from the titleResId that configure set.
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(titleResId);
        return dialog;
    }

    /**
     * Fragment to show a track selection in tab of the track selection dialog.
     */
    public static final class TrackSelectionFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {

        /**
         * formats and isSelected are read by the enclosing dialog through getTrackFormats and
         * isTrackSelected. isSelected holds the disabled flag.
         */
        List<DefaultTrackSelector.SelectionOverride> formats;
        boolean isSelected;
        private MappingTrackSelector.MappedTrackInfo trackGroup;
        private int trackIndex;
        private boolean allowAdaptive;
        private boolean allowMultiple;

        /**
         * Creates a fragment.
         */
        public TrackSelectionFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
            // The view reports its changes here. The disabled flag stored as isSelected is what
            // applyOverrides later passes to setRendererDisabled.
            isSelected = isDisabled;
            formats = overrides;
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView selectionView =
                    (TrackSelectionView) rootView.findViewById(R.id.exo_track_selection_view);

            selectionView.setShowDisableOption(true);
            selectionView.setAllowMultipleOverrides(allowMultiple);
            selectionView.setAllowAdaptiveSelections(allowAdaptive);
            // init takes the values stored by setTrackGroup, so setTrackGroup must run before this
            // view is created. The fragment is passed as the listener, so changes come back
            // through onTrackSelectionChanged.
            selectionView.init(trackGroup, trackIndex, isSelected, formats, /* trackFormatComparator= */ null, /* listener= */ this);
            return rootView;
        }

        public void setTrackGroup(
                MappingTrackSelector.MappedTrackInfo trackGroup,
                int trackIndex,
                boolean isDisabled,
                DefaultTrackSelector.SelectionOverride trackOverride,
                boolean allowAdaptive,
                boolean allowMultiple) {
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
            this.isSelected = isDisabled;
            // No current override gives an empty list, and one override gives a single-item list.
            this.formats =
                    trackOverride == null
                            ? Collections.emptyList()
                            : Collections.singletonList(trackOverride);
            this.allowAdaptive = allowAdaptive;
            this.allowMultiple = allowMultiple;
        }

    }

    private final class TrackPagerAdapter extends FragmentPagerAdapter {
        public TrackPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return trackFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(getResources(), tabTitleIds.get(position));
        }

        @Override
        public Fragment getItem(int position) {
            // valueAt follows SparseArray key order, which is renderer index order and matches the
            // order of tabTitleIds.
            return trackFragments.valueAt(position);
        }
    }
}
