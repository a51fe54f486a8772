/*
 * Passes a success flag and a message from a finished action back to the fragment that started it,
 * as a Runnable. Kind 0 reports an image deletion and kind 1 an upload, both on ImagesFragment.
 * Any other kind shows a task-deletion result through DeleteTaskCallback, which needs a
 * TasksFragment.
 */
package com.xiaomi.tvcontrol.fragment;

import androidx.fragment.app.Fragment;

public final class FileActionRunnable implements Runnable {

    public final int kind;

    public final Fragment fragment;

    public final boolean success;

    public final String message;

    public FileActionRunnable(Fragment fragment, boolean success, String message, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.success = success;
        this.message = message;
    }

    /**
     * This constructor always sets kind 1, so it can only build the upload-result case; the other
     * cases need the four-argument form.
     */
    public FileActionRunnable(ImagesFragment fragment, boolean success, String message) {
        this.kind = 1;
        this.success = success;
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ImagesFragment) this.fragment).onImageDeleted(this.success, this.message);
                return;
            case 1:
                ((ImagesFragment) this.fragment).onUploadResult(this.success, this.message);
                return;
            default:
                DeleteTaskCallback.showResult((TasksFragment) this.fragment, this.success, this.message);
                return;
        }
    }
}
