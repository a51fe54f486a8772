/*
 * Inflates or adopts the activity_statistics layout and holds typed references to its root
 * LinearLayout and nine TextViews. Both inflate overloads end in bind, which looks up each child
 * by id and throws if one is absent; otherwise it hands all of them to the private constructor.
 * The fields are final, so a binding always refers to the views of the one hierarchy it was built
 * from.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStatisticsBinding {
    private final LinearLayout rootView;
    public final TextView tvBack;
    public final TextView tvPeriodMonth;
    public final TextView tvPeriodToday;
    public final TextView tvPeriodWeek;
    public final TextView tvStatCalls;
    public final TextView tvStatCompleted;
    public final TextView tvStatDuration;
    public final TextView tvStatOnline;
    public final TextView tvStatViews;

    public static ActivityStatisticsBinding inflate(LayoutInflater layoutInflater) {
        return ActivityStatisticsBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same object as getRootLayout(), widened to View.
     */
    public View getRoot() {
        return getRootLayout();
    }

    public static ActivityStatisticsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, because attaching here would
        // make inflate return the parent instead of the layout root. bind needs the layout root,
        // so attachment happens through the explicit addView below.
        View inflate = layoutInflater.inflate(R.layout.activity_statistics, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, or addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return ActivityStatisticsBinding.bind(inflate);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Arguments are positional and all nine children share the type TextView, so two swapped
     * arguments still compile; keep this order in step with the call in bind.
     */
    private ActivityStatisticsBinding(
            LinearLayout rootView,
            TextView tvBack,
            TextView tvPeriodMonth,
            TextView tvPeriodToday,
            TextView tvPeriodWeek,
            TextView tvStatCalls,
            TextView tvStatCompleted,
            TextView tvStatDuration,
            TextView tvStatOnline,
            TextView tvStatViews) {
        this.rootView = rootView;
        this.tvBack = tvBack;
        this.tvPeriodMonth = tvPeriodMonth;
        this.tvPeriodToday = tvPeriodToday;
        this.tvPeriodWeek = tvPeriodWeek;
        this.tvStatCalls = tvStatCalls;
        this.tvStatCompleted = tvStatCompleted;
        this.tvStatDuration = tvStatDuration;
        this.tvStatOnline = tvStatOnline;
        this.tvStatViews = tvStatViews;
    }

    /**
     * Looks up each required child of view in the order below and stops at the first missing one.
     * id2 is set before each lookup, so after a null result it still holds that id and the message
     * names exactly that view; views after it go unchecked. A view found under an id but of
     * another class fails its cast with ClassCastException instead.
     */
    public static ActivityStatisticsBinding bind(View view) {
        int id2 = R.id.tv_back;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id2);
        if (textView != null) {
            id2 = R.id.tv_period_month;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id2);
            if (textView2 != null) {
                id2 = R.id.tv_period_today;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id2);
                if (textView3 != null) {
                    id2 = R.id.tv_period_week;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id2);
                    if (textView4 != null) {
                        id2 = R.id.tv_stat_calls;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id2);
                        if (textView5 != null) {
                            id2 = R.id.tv_stat_completed;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id2);
                            if (textView6 != null) {
                                id2 = R.id.tv_stat_duration;
                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id2);
                                if (textView7 != null) {
                                    id2 = R.id.tv_stat_online;
                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id2);
                                    if (textView8 != null) {
                                        id2 = R.id.tv_stat_views;
                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, id2);
                                        if (textView9 != null) {
                                            // The root itself is cast to LinearLayout, so a layout
                                            // with another root type throws ClassCastException
                                            // here even when every child was found.
                                            return new ActivityStatisticsBinding((LinearLayout) view, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name of the failing id, of the form package:id/entry, for
        // example ending in id/tv_period_today when that lookup failed.
        String str = "Missing required view with ID: ".concat(view.getResources().getResourceName(id2));
        throw new NullPointerException(str);
    }
}
