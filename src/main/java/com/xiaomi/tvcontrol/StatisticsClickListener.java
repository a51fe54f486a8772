/*
 * Click listener for the statistics screen that routes to static handlers for going back and for
 * the today, week and month ranges.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

public final class StatisticsClickListener implements View.OnClickListener {

    public final int mode;

    public final StatisticsActivity activity;

    public StatisticsClickListener(StatisticsActivity statisticsActivity, int mode) {
        this.mode = mode;
        this.activity = statisticsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                StatisticsActivity.onBackClick(this.activity, view);
                return;
            case 1:
                StatisticsActivity.onTodayClick(this.activity, view);
                return;
            case 2:
                StatisticsActivity.onWeekClick(this.activity, view);
                return;
            // Mode 3 and any value outside 0 to 2 select the month range.
            default:
                StatisticsActivity.onMonthClick(this.activity, view);
                return;
        }
    }
}
