/*
 * Posts a fetched result to the screen that asked for it, as a Runnable that dispatches on kind.
 * Because result and target are untyped, each kind fixes both: 0 sends an image list to
 * ImagesFragment, 1 a UserInfo to ProfileFragment, 2 queues to QueueFragment and 3 tasks to
 * TasksFragment.
 */
package com.xiaomi.tvcontrol.fragment;

import com.xiaomi.tvcontrol.api.UserInfo;

import java.util.List;

public final class ListResultRunnable implements Runnable {

    public final int kind;

    public final Object result;

    public final Object target;

    public ListResultRunnable(Object result, int kind, Object target) {
        this.kind = kind;
        this.result = result;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object result = this.result;
        // Any other kind gives an image list to a TasksFragment.ContentSelectionAdapter; a pair
        // that does not match its kind throws ClassCastException.
        switch (kind) {
            case 0:
                ((ImagesFragment) target).showImages((List) result);
                return;
            case 1:
                UserInfoCallback.updateUserInfo((UserInfo) result, (ProfileFragment) target);
                return;
            case 2:
                LoadQueuesCallback.updateQueueList((List) result, (QueueFragment) target);
                return;
            case 3:
                TaskListCallback.applyTasks((List) result, (TasksFragment) target);
                return;
            default:
                ImageListCallback.applyImages((List) result, (TasksFragment.ContentSelectionAdapter) target);
                return;
        }
    }
}
