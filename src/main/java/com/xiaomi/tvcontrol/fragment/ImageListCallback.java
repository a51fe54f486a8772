/*
 * Receives the image list for the create-task dialog as a Kotlin two-argument function. It posts
 * the list to the UI thread, where it replaces the items of that dialog's selection adapter.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.List;

import kotlin.jvm.functions.Function2;

final class ImageListCallback extends kotlin.jvm.internal.Lambda
implements Function2 {
    final TasksFragment.ContentSelectionAdapter selectionAdapter;
    final TasksFragment fragment;

    ImageListCallback(TasksFragment tasksFragment, TasksFragment.ContentSelectionAdapter contentSelectionAdapter) {
        super(2);
        this.fragment = tasksFragment;
        this.selectionAdapter = contentSelectionAdapter;
    }

    static final void applyImages(List list, TasksFragment.ContentSelectionAdapter selectionAdapter) {
        if (list != null) {
            selectionAdapter.updateData(list);
        }
    }

    @Override
    public Object invoke(Object object, Object object2) {
        this.invoke((Boolean)object, (List<ControlApi.ImageInfo>)((List)object2));
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The success flag is never looked at; only a non-null list changes the grid. Nothing is
     * delivered once the fragment has left its activity, so the grid then keeps its earlier items.
     */
    public final void invoke(Boolean success, List<ControlApi.ImageInfo> list) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            TasksFragment.ContentSelectionAdapter adapter = this.selectionAdapter;
            activity.runOnUiThread(() -> applyImages(list, adapter));
        }
    }
}
