package com.xiaomi.tvcontrol;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.xiaomi.tvcontrol.databinding.ActivityStatisticsBinding;

import kotlin.Unit;

/**
 * Statistics screen: the today / week / month tabs load ControlApi.getAnalyticsStats for that
 * period into the tv_stat_* views, and the chosen tab is marked. Opens on today.
 */
public final class StatisticsActivity extends AppCompatActivity {
    private ActivityStatisticsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStatisticsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvBack.setOnClickListener(new StatisticsClickListener(this, 0));
        binding.tvPeriodToday.setOnClickListener(new StatisticsClickListener(this, 1));
        binding.tvPeriodWeek.setOnClickListener(new StatisticsClickListener(this, 2));
        binding.tvPeriodMonth.setOnClickListener(new StatisticsClickListener(this, 3));

        loadStats("today");
    }

    static void onBackClick(StatisticsActivity activity, View view) {
        activity.finish();
    }

    static void onTodayClick(StatisticsActivity activity, View view) {
        activity.loadStats("today");
    }

    static void onWeekClick(StatisticsActivity activity, View view) {
        activity.loadStats("week");
    }

    static void onMonthClick(StatisticsActivity activity, View view) {
        activity.loadStats("month");
    }

    /**
     * Marks the period's tab and asks the server for its counts; the reply goes through
     * UiActionRunnable (id 10) to showStats.
     */
    private void loadStats(String period) {
        markPeriod(binding.tvPeriodToday, "today".equals(period));
        markPeriod(binding.tvPeriodWeek, "week".equals(period));
        markPeriod(binding.tvPeriodMonth, "month".equals(period));
        ControlApi.INSTANCE.getAnalyticsStats(period, stats -> {
            runOnUiThread(new UiActionRunnable(stats, 10, this));
            return Unit.INSTANCE;
        });
    }

    // The chosen tab takes the primary background with white text, as the layout shows today's.
    private void markPeriod(TextView tab, boolean chosen) {
        tab.setSelected(chosen);
        tab.setBackgroundColor(chosen ? ContextCompat.getColor(this, R.color.primary) : Color.TRANSPARENT);
        tab.setTextColor(ContextCompat.getColor(this, chosen ? R.color.text_white : R.color.text_secondary));
    }

    /**
     * A null result means loading failed: the numbers shown stay as they were.
     */
    static void showStats(ControlApi.AnalyticsStats stats, StatisticsActivity activity) {
        if (stats == null) {
            Toast.makeText(activity, "获取统计数据失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityStatisticsBinding binding = activity.binding;
        binding.tvStatCalls.setText(String.valueOf(stats.getTodayTickets()));
        binding.tvStatCompleted.setText(String.valueOf(stats.getCompletedCalls()));
        binding.tvStatDuration.setText(String.valueOf(stats.getTotalDuration()));
        binding.tvStatOnline.setText(String.valueOf(stats.getOnlineDevices()));
        binding.tvStatViews.setText(String.valueOf(stats.getTotalViews()));
    }
}
