package com.xiaomi.tvcontrol;

import kotlin.jvm.functions.Function2;

/**
 * Runnable that carries only a callback. The mode picks which failure it is told of.
 */
public final class ControlCallTask implements Runnable {
    public final int mode;
    public final Function2 callback;

    public ControlCallTask(int mode, Function2 apiCallback) {
        this.mode = mode;
        this.callback = apiCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(false, "文件不存在");
                return;
            case 1:
                this.callback.invoke(false, "请求失败");
                return;
            case 2:
                this.callback.invoke(false, "请求失败");
                return;
            case 3:
                this.callback.invoke(false, "请求失败");
                return;
            case 4:
                this.callback.invoke(false, "请求失败");
                return;
            // Modes 5 and up, and negative modes, all end here.
            default:
                this.callback.invoke(false, "上传失败");
                return;
        }
    }
}
