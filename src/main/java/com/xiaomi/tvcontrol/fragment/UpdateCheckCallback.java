/*
 * Turns the server's version answer into feedback for the user: a toast when the check fails or
 * the app is already current, and otherwise a dialog with the new version and its changelog whose
 * confirm button opens the download link. It keeps the context, the installed PackageInfo and the
 * SettingsFragment that checkForUpdate passed in. The fragment is used only to start the viewing
 * activity.
 */
package com.xiaomi.tvcontrol.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.xiaomi.tvcontrol.ControlApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Result handler for ControlApi.checkVersion. A null result is treated as a failed check. The
 * generic invoke casts its argument to VersionCheckResult and always returns Unit.INSTANCE;
 * checkVersion answers on an OkHttp worker thread, so the result is shown on the main thread.
 */
final class UpdateCheckCallback extends Lambda implements Function1 {
    final Context context;
    final PackageInfo packageInfo;
    final SettingsFragment settingsFragment;

    @Override
    public Object invoke(Object obj) {
        // The cast runs inside the posted lambda, so a wrong argument type throws on the main
        // thread; the caller gets Unit back at once, before anything is shown.
        new Handler(Looper.getMainLooper()).post(() -> invoke((ControlApi.VersionCheckResult) obj));
        return Unit.INSTANCE;
    }

    public final void invoke(ControlApi.VersionCheckResult versionCheckResult) {
        if (versionCheckResult == null) {
            Toast.makeText(context, "\u68c0\u67e5\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            return;
        }
        // When the app is up to date, a toast quotes the installed versionName and no dialog
        // opens.
        if (!versionCheckResult.getHasUpdate()) {
            Toast.makeText(context, "\u5df2\u662f\u6700\u65b0\u7248\u672c v" + packageInfo.versionName, Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u53d1\u73b0\u65b0\u7248\u672c v" + versionCheckResult.getVersionName());
        String changelog = versionCheckResult.getChangelog();
        // A changelog that is blank or only whitespace is replaced by a fixed default message.
        builder.setMessage(StringsKt.isBlank(changelog) ? "\u4fee\u590d\u5df2\u77e5\u95ee\u9898\uff0c\u63d0\u5347\u7a33\u5b9a\u6027"
                : changelog);
        builder.setPositiveButton("\u7acb\u5373\u66f4\u65b0",
                (dialogInterface, which) -> openDownloadUrl(versionCheckResult, settingsFragment, context, dialogInterface, which));
        // The negative button has no listener, so it only closes the dialog; nothing is
        // remembered, and the next check asks again.
        builder.setNegativeButton("\u7a0d\u540e\u518d\u8bf4", null);
        builder.show();
    }

    public UpdateCheckCallback(Context context, PackageInfo packageInfo, SettingsFragment settingsFragment) {
        super(1);
        this.context = context;
        this.packageInfo = packageInfo;
        this.settingsFragment = settingsFragment;
    }

    /**
     * Opens the download URL with an ACTION_VIEW intent. No app to handle it, a null URL or a
     * detached fragment all throw, and the catch turns that into a toast.
     */
    private static final void openDownloadUrl(ControlApi.VersionCheckResult versionCheckResult, SettingsFragment settingsFragment,
            Context context, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
        try {
            settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionCheckResult.getDownloadUrl())));
        } catch (Exception ignored) {
            Toast.makeText(context, "\u65e0\u6cd5\u6253\u5f00\u4e0b\u8f7d\u94fe\u63a5", Toast.LENGTH_SHORT).show();
        }
    }
}
