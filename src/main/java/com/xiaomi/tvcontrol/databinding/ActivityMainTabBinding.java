/*
 * Holds typed references to the views of the activity_main_tab layout: a LinearLayout root, six
 * tab containers, six tab icons, six tab labels, a network banner with its text, a bottom tab bar
 * and a ViewPager2. Both inflate overloads inflate that layout and pass the result to bind. bind
 * looks up all twenty-two child IDs in a fixed order and builds the binding only when every lookup
 * succeeds, so a binding object never holds a null view. After that, getRoot hands the root to the
 * host, and the public final fields give direct access to each child without further lookups.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

/**
 * Silences warnings about public view fields that some callers never read or that could be less
 * visible.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActivityMainTabBinding {
    // Root of the inflated layout, kept private and exposed through getRoot; bind casts the view
    // it receives to LinearLayout before storing it here.
    @NonNull
    private final LinearLayout rootView;
    // The icons indexed 0 to 4 and the separate queue icon are all required: bind throws rather
    // than build a binding without any one of them.
    @NonNull
    public final ImageView ivTabIcon0;
    @NonNull
    public final ImageView ivTabIcon1;
    @NonNull
    public final ImageView ivTabIcon2;
    @NonNull
    public final ImageView ivTabIcon3;
    @NonNull
    public final ImageView ivTabIcon4;
    @NonNull
    public final ImageView ivTabIconQueue;
    // Like every field here, this is found by searching below the root view, so it may sit at any
    // depth in the layout tree.
    @NonNull
    public final LinearLayout layoutBottomTab;
    // The banner container and its text are separate fields, so the container and the text can
    // each be changed on their own.
    @NonNull
    public final LinearLayout layoutNetworkBanner;
    // Six tab containers, each a LinearLayout; a view with one of these IDs that is not a
    // LinearLayout makes bind fail with a ClassCastException.
    @NonNull
    public final LinearLayout tabDevices;
    @NonNull
    public final LinearLayout tabImages;
    @NonNull
    public final LinearLayout tabProfile;
    @NonNull
    public final LinearLayout tabQueue;
    @NonNull
    public final LinearLayout tabSettings;
    @NonNull
    public final LinearLayout tabTasks;
    @NonNull
    public final TextView tvNetworkBannerText;
    // Text labels indexed 0 to 4 plus the queue label, which match the six icon fields above.
    @NonNull
    public final TextView tvTabText0;
    @NonNull
    public final TextView tvTabText1;
    @NonNull
    public final TextView tvTabText2;
    @NonNull
    public final TextView tvTabText3;
    @NonNull
    public final TextView tvTabText4;
    @NonNull
    public final TextView tvTabTextQueue;
    // Pager holding the page content; bind looks it up last.
    @NonNull
    public final ViewPager2 viewPager;

    // Private, so bind is the only way to create an instance, which keeps the rule that every
    // field is non-null.
    private ActivityMainTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabIcon0,
            @NonNull ImageView ivTabIcon1, @NonNull ImageView ivTabIcon2, @NonNull ImageView ivTabIcon3,
            @NonNull ImageView ivTabIcon4, @NonNull ImageView ivTabIconQueue,
            @NonNull LinearLayout layoutBottomTab, @NonNull LinearLayout layoutNetworkBanner,
            @NonNull LinearLayout tabDevices, @NonNull LinearLayout tabImages,
            @NonNull LinearLayout tabProfile, @NonNull LinearLayout tabQueue,
            @NonNull LinearLayout tabSettings, @NonNull LinearLayout tabTasks,
            @NonNull TextView tvNetworkBannerText, @NonNull TextView tvTabText0,
            @NonNull TextView tvTabText1, @NonNull TextView tvTabText2,
            @NonNull TextView tvTabText3, @NonNull TextView tvTabText4,
            @NonNull TextView tvTabTextQueue, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivTabIcon0 = ivTabIcon0;
        this.ivTabIcon1 = ivTabIcon1;
        this.ivTabIcon2 = ivTabIcon2;
        this.ivTabIcon3 = ivTabIcon3;
        this.ivTabIcon4 = ivTabIcon4;
        this.ivTabIconQueue = ivTabIconQueue;
        this.layoutBottomTab = layoutBottomTab;
        this.layoutNetworkBanner = layoutNetworkBanner;
        this.tabDevices = tabDevices;
        this.tabImages = tabImages;
        this.tabProfile = tabProfile;
        this.tabQueue = tabQueue;
        this.tabSettings = tabSettings;
        this.tabTasks = tabTasks;
        this.tvNetworkBannerText = tvNetworkBannerText;
        this.tvTabText0 = tvTabText0;
        this.tvTabText1 = tvTabText1;
        this.tvTabText2 = tvTabText2;
        this.tvTabText3 = tvTabText3;
        this.tvTabText4 = tvTabText4;
        this.tvTabTextQueue = tvTabTextQueue;
        this.viewPager = viewPager;
    }

    // Returns the same LinearLayout that was passed to bind, not a copy or a parent.
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    @NonNull
    public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // The parent is used only while inflating, to build layout params; attaching is a separate
    // step. When attachToParent is true, parent must be non-null, because addView is called on it.
    @NonNull
    public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here keeps the returned View as the layout's own root. With true, LayoutInflater
        // would return the parent, and bind would then search and cast the parent instead.
        View root = inflater.inflate(R.layout.activity_main_tab, parent, false);
        if (attachToParent) {
            // Adds the root after inflation, so the result of bind is the same whether or not the
            // root is attached.
            parent.addView(root);
        }
        return bind(root);
    }

    // Works on any view already inflated from this layout. The root must be a LinearLayout, and
    // each found child must have the class named in its cast; otherwise a ClassCastException is
    // thrown instead of the missing-view error.
    @NonNull
    public static ActivityMainTabBinding bind(@NonNull View rootView) {
        // Always holds the ID of the lookup in progress, so after a break it names the view that
        // was not found.
        int id;
        // The labeled block is left early only by break; a normal run ends at the return inside
        // it, so the code after the block is the error path alone.
        missingId: {
            // Lookups run in this order and stop at the first miss. If both iv_tab_icon_2 and
            // view_pager are absent, id is iv_tab_icon_2 when the break happens, and only that one
            // is reported.
            id = R.id.iv_tab_icon_0;
            ImageView ivTabIcon0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon0 == null) {
                break missingId;
            }

            id = R.id.iv_tab_icon_1;
            ImageView ivTabIcon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon1 == null) {
                break missingId;
            }

            id = R.id.iv_tab_icon_2;
            ImageView ivTabIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_tab_icon_3;
            ImageView ivTabIcon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon3 == null) {
                break missingId;
            }

            id = R.id.iv_tab_icon_4;
            ImageView ivTabIcon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon4 == null) {
                break missingId;
            }

            id = R.id.iv_tab_icon_queue;
            ImageView ivTabIconQueue = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTabIconQueue == null) {
                break missingId;
            }

            id = R.id.layout_bottom_tab;
            LinearLayout layoutBottomTab = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomTab == null) {
                break missingId;
            }

            id = R.id.layout_network_banner;
            LinearLayout layoutNetworkBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutNetworkBanner == null) {
                break missingId;
            }

            id = R.id.tab_devices;
            LinearLayout tabDevices = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabDevices == null) {
                break missingId;
            }

            id = R.id.tab_images;
            LinearLayout tabImages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabImages == null) {
                break missingId;
            }

            id = R.id.tab_profile;
            LinearLayout tabProfile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabProfile == null) {
                break missingId;
            }

            id = R.id.tab_queue;
            LinearLayout tabQueue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabQueue == null) {
                break missingId;
            }

            id = R.id.tab_settings;
            LinearLayout tabSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabSettings == null) {
                break missingId;
            }

            id = R.id.tab_tasks;
            LinearLayout tabTasks = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabTasks == null) {
                break missingId;
            }

            id = R.id.tv_network_banner_text;
            TextView tvNetworkBannerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNetworkBannerText == null) {
                break missingId;
            }

            id = R.id.tv_tab_text_0;
            TextView tvTabText0 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabText0 == null) {
                break missingId;
            }

            id = R.id.tv_tab_text_1;
            TextView tvTabText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabText1 == null) {
                break missingId;
            }

            id = R.id.tv_tab_text_2;
            TextView tvTabText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabText2 == null) {
                break missingId;
            }

            id = R.id.tv_tab_text_3;
            TextView tvTabText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabText3 == null) {
                break missingId;
            }

            id = R.id.tv_tab_text_4;
            TextView tvTabText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabText4 == null) {
                break missingId;
            }

            id = R.id.tv_tab_text_queue;
            TextView tvTabTextQueue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabTextQueue == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // Last of the twenty-two lookups; if it succeeds, every required view has been found.
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the root cast to LinearLayout happens here.
            return new ActivityMainTabBinding((LinearLayout) rootView, ivTabIcon0, ivTabIcon1,
                    ivTabIcon2, ivTabIcon3, ivTabIcon4, ivTabIconQueue, layoutBottomTab,
                    layoutNetworkBanner, tabDevices, tabImages, tabProfile, tabQueue, tabSettings,
                    tabTasks, tvNetworkBannerText, tvTabText0, tvTabText1, tvTabText2, tvTabText3,
                    tvTabText4, tvTabTextQueue, viewPager);
        }
        // Converts the numeric ID into its resource name, in package:type/entry form, so the
        // message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message carries that resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
