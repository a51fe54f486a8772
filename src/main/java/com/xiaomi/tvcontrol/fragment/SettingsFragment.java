/*
 * Shows the stored server address, the app version and the cache size, and lets the user edit the
 * address, clear the cache and check for updates. onViewCreated binds and fills the labels, then
 * attaches click listeners with kinds 0 to 3. Each public static method forwards to a private
 * handler. Saving an address goes through DialogClickListener kind 2 to saveServerUrl, which
 * writes it into TVControlApp's instance. The update check sends the installed version code to
 * ControlApi.checkVersion.
 */
package com.xiaomi.tvcontrol.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.ControlApi;
import com.xiaomi.tvcontrol.ConfirmationDialogListener;
import com.xiaomi.tvcontrol.R;
import com.xiaomi.tvcontrol.TVControlApp;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Pattern;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Settings screen showing the server host, app version and cache size, with four buttons. The
 * three TextView fields are set only in onViewCreated, and every handler that reads one first
 * checks it and throws through Intrinsics.throwUninitializedPropertyAccessException if it is
 * still null.
 */
public final class SettingsFragment extends Fragment {
    /**
     * Holds the total measured in onViewCreated; clearCache sets it to a fixed "0 KB" instead of
     * measuring again.
     */
    private TextView tvCacheSize;
    /**
     * Shows only the host part of the stored address, or the whole string when it does not parse
     * as a URL.
     */
    private TextView tvServerUrl;
    /**
     * Shows "v" followed by the package versionName, and stays as laid out if the package lookup
     * fails.
     */
    private TextView tvVersion;

    // Static entry points used by the listener classes
    public static void onClearCacheConfirmed(SettingsFragment settingsFragment, DialogInterface dialogInterface, int which) {
        clearCache(settingsFragment, dialogInterface, which);
    }

    /**
     * DialogClickListener kind 2 reaches this when the save button of the server dialog is
     * pressed; the dialog and the button index are passed along unchanged.
     */
    public static void onServerUrlSaved(TextInputEditText textInputEditText, SettingsFragment settingsFragment, DialogInterface dialogInterface, int which) {
        saveServerUrl(textInputEditText, settingsFragment, dialogInterface, which);
    }

    public static void onNotificationClicked(SettingsFragment settingsFragment, View view) {
        showNotificationNotice(settingsFragment, view);
    }

    public static void onServerUrlClicked(SettingsFragment settingsFragment, View view) {
        openServerSettings(settingsFragment, view);
    }

    public static void onClearCacheClicked(SettingsFragment settingsFragment, View view) {
        showClearCacheDialog(settingsFragment, view);
    }

    public static void onCheckUpdateClicked(SettingsFragment settingsFragment, View view) {
        startUpdateCheck(settingsFragment, view);
    }

    /**
     * Reads the installed version code and asks the server, under the platform tag "phone",
     * whether a newer build exists; UpdateCheckCallback gets the context and PackageInfo so it can
     * name the current version.
     */
    private final void checkForUpdate() {
        PackageInfo packageInfo;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        PackageManager packageManager = requireContext.getPackageManager();
        // If the app's own package can't be read, a toast is shown and the method returns, so no
        // request is sent.
        try {
            packageInfo = packageManager.getPackageInfo(requireContext.getPackageName(), 0);
        } catch (Exception ignored) {
            Toast.makeText(requireContext, "\u65e0\u6cd5\u83b7\u53d6\u5f53\u524d\u7248\u672c", Toast.LENGTH_SHORT).show();
            return;
        }
        // getLongVersionCode holds the major version in its upper 32 bits and versionCode in the
        // lower 32; the int cast keeps only the lower half, e.g. 0x0000000100000007 becomes 7.
        int longVersionCode = (int) packageInfo.getLongVersionCode();
        Toast.makeText(requireContext, "\u6b63\u5728\u68c0\u67e5\u66f4\u65b0...", Toast.LENGTH_SHORT).show();
        ControlApi.INSTANCE.checkVersion("phone", longVersionCode, new UpdateCheckCallback(requireContext, packageInfo, this));
    }

    /**
     * Picks the unit by 1024-based thresholds: whole bytes below 1024, whole kilobytes cut down by
     * integer division below 1048576, otherwise megabytes to one decimal, e.g. 1536 gives "1 KB"
     * and 2621440 gives "2.5 MB".
     */
    private final String formatFileSize(long size) {
        StringBuilder sb;
        String str;
        if (size < 1024) {
            sb = new StringBuilder();
            sb.append(size);
            str = " B";
        } else {
            if (size < 1048576) {
                sb = new StringBuilder();
                sb.append(size / 1024);
                str = " KB";
            } else {
                // String.format uses the default locale here, so the decimal separator can be a
                // comma, as in "2,5 MB".
                String format = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(size / 1048576.0d)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                return format.concat(" MB");
            }
        }
        sb.append(str);
        return sb.toString();
    }

    private static final void openServerSettings(SettingsFragment settingsFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        settingsFragment.showServerSettingsDialog();
    }

    private static final void showNotificationNotice(SettingsFragment settingsFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        Toast.makeText(settingsFragment.requireContext(), "\u6d88\u606f\u901a\u77e5\u529f\u80fd\u89c4\u5212\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85", Toast.LENGTH_SHORT).show();
    }

    private static final void startUpdateCheck(SettingsFragment settingsFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        settingsFragment.checkForUpdate();
    }

    /**
     * Only asks for confirmation and deletes nothing. The positive button passes the choice on
     * through ConfirmationDialogListener kind 2, and the negative button has no listener, so it
     * only closes the dialog.
     */
    private static final void showClearCacheDialog(SettingsFragment settingsFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.requireContext());
        builder.setTitle("\u6e05\u9664\u7f13\u5b58");
        builder.setMessage("\u786e\u5b9a\u8981\u6e05\u9664\u6240\u6709\u7f13\u5b58\u6570\u636e\u5417\uff1f");
        builder.setPositiveButton("\u6e05\u9664", new ConfirmationDialogListener(2, settingsFragment));
        builder.setNegativeButton("\u53d6\u6d88", null);
        builder.show();
    }

    /**
     * Deletes every regular file below the cache directory and keeps the directories, then sets
     * the label to a fixed "0 KB" rather than measuring what is left.
     */
    private static final void clearCache(SettingsFragment settingsFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        try {
            File cacheDir = settingsFragment.requireContext().getCacheDir();
            Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
            // The walk is lazy, so files are deleted while it runs; top-down order visits each
            // directory before its contents.
            FileTreeWalk fileWalk = FilesKt.walk(cacheDir, FileWalkDirection.TOP_DOWN);
            Iterator<File> fileIterator = fileWalk.iterator();
            while (fileIterator.hasNext()) {
                File file = fileIterator.next();
                if (file.isFile()) {
                    file.delete();
                }
            }
            // If the view was never created, the throw below lands in this method's catch, so the
            // failure toast appears even though files may already be gone.
            TextView textView = settingsFragment.tvCacheSize;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvCacheSize");
                throw null;
            }
            textView.setText("0 KB");
            Toast.makeText(settingsFragment.requireContext(), "\u7f13\u5b58\u5df2\u6e05\u9664", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
            Toast.makeText(settingsFragment.requireContext(), "\u6e05\u9664\u7f13\u5b58\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates activity_settings as the dialog body, fills its address field with the stored URL
     * and gives that field to DialogClickListener kind 2, which passes it to saveServerUrl on
     * save.
     */
    private final void showServerSettingsDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_settings, (ViewGroup) null);
        // Assumes the layout has a TextInputEditText with id et_server_url; without one, the
        // setText call below throws NullPointerException.
        TextInputEditText textInputEditText = (TextInputEditText) inflate.findViewById(R.id.et_server_url);
        textInputEditText.setText(TVControlApp.Companion.getInstance().getServerUrl());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("\u670d\u52a1\u5668\u8bbe\u7f6e");
        builder.setView(inflate);
        builder.setPositiveButton("\u4fdd\u5b58", new DialogClickListener(2, this, textInputEditText));
        builder.setNegativeButton("\u53d6\u6d88", null);
        builder.show();
    }

    private static final void saveServerUrl(TextInputEditText textInputEditText, SettingsFragment settingsFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        // String.valueOf turns a null Editable into the text "null", which then fails the pattern
        // instead of throwing.
        String obj = StringsKt.trim(String.valueOf(textInputEditText.getText())).toString();
        Pattern compile = Pattern.compile("^https?://.+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        Intrinsics.checkNotNullParameter(obj, "input");
        if (compile.matcher(obj).matches()) {
            // The full address is stored before the label is touched, so the label update below
            // relies on onViewCreated having bound tvServerUrl.
            TVControlApp.Companion.getInstance().setServerUrl(obj);
            TextView textView = settingsFragment.tvServerUrl;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvServerUrl");
                throw null;
            }
            // The label shows only the host; if the text does not parse as a URL, the whole
            // trimmed input is shown instead.
            try {
                obj = new URL(obj).getHost();
            } catch (Exception ignored) {
            }
            textView.setText(obj);
            Toast.makeText(settingsFragment.requireContext(), "\u5df2\u4fdd\u5b58\uff0c\u91cd\u542f\u5e94\u7528\u751f\u6548", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(settingsFragment.requireContext(), "\u8bf7\u8f93\u5165\u6709\u6548\u7684HTTP/HTTPS\u5730\u5740", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The three labels are bound first because every step below, and every later handler,
        // writes through them.
        View findViewById = view.findViewById(R.id.tv_server_url_value);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.tvServerUrl = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_version_value);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.tvVersion = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_cache_size);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.tvCacheSize = (TextView) findViewById3;
        String serverUrl = TVControlApp.Companion.getInstance().getServerUrl();
        TextView textView = this.tvServerUrl;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvServerUrl");
            throw null;
        }
        // A stored URL with a port and a path is shown as just its host name; a string that does
        // not parse is shown whole.
        try {
            serverUrl = new URL(serverUrl).getHost();
        } catch (Exception ignored) {
        }
        textView.setText(serverUrl);
        try {
            PackageInfo packageInfo = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            TextView textView2 = this.tvVersion;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvVersion");
                throw null;
            }
            textView2.setText("v" + packageInfo.versionName);
        } catch (Exception ignored) {
        }
        try {
            // Sum the sizes of all regular files below the cache directory
            File cacheDir = requireContext().getCacheDir();
            Intrinsics.checkNotNull(cacheDir);
            FileTreeWalk fileWalk = FilesKt.walk(cacheDir, FileWalkDirection.TOP_DOWN);
            IsFileFilter isFileFilter = IsFileFilter.INSTANCE;
            Intrinsics.checkNotNullParameter(isFileFilter, "predicate");
            Sequence files = SequencesKt.filter(fileWalk, isFileFilter);
            FileLengthTransform fileLengthTransform = FileLengthTransform.INSTANCE;
            Intrinsics.checkNotNullParameter(fileLengthTransform, "transform");
            // For example, files of 700, 400 and 2048 bytes add up to 3148, which formatFileSize
            // shows as "3 KB" since 3148 / 1024 truncates to 3.
            long size = 0;
            Iterator it = files.iterator();
            while (it.hasNext()) {
                size += ((Number) fileLengthTransform.invoke(it.next())).longValue();
            }
            TextView textView3 = this.tvCacheSize;
            if (textView3 != null) {
                textView3.setText(formatFileSize(size));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvCacheSize");
                throw null;
            }
        } catch (Exception ignored) {
            TextView textView4 = this.tvCacheSize;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvCacheSize");
                throw null;
            }
            textView4.setText("0 KB");
        }
        // Each button is optional: an id missing from the layout is skipped, and the buttons get
        // kinds 0 to 3 in the order server address, notification, update check, clear cache.
        View findViewById4 = view.findViewById(R.id.btn_server_url);
        if (findViewById4 != null) {
            findViewById4.setOnClickListener(new SettingsClickListener(this, 0));
        }
        View findViewById5 = view.findViewById(R.id.btn_notification);
        if (findViewById5 != null) {
            findViewById5.setOnClickListener(new SettingsClickListener(this, 1));
        }
        View findViewById6 = view.findViewById(R.id.btn_check_update);
        if (findViewById6 != null) {
            findViewById6.setOnClickListener(new SettingsClickListener(this, 2));
        }
        View findViewById7 = view.findViewById(R.id.btn_clear_cache);
        if (findViewById7 != null) {
            findViewById7.setOnClickListener(new SettingsClickListener(this, 3));
        }
    }

    /**
     * The tab pages stay alive, so the address may have been changed elsewhere (我的) since
     * onViewCreated: each time the page is shown, the label follows the stored address's host.
     */
    @Override
    public void onResume() {
        super.onResume();
        String serverUrl = TVControlApp.Companion.getInstance().getServerUrl();
        try {
            serverUrl = new URL(serverUrl).getHost();
        } catch (Exception ignored) {
        }
        if (this.tvServerUrl != null) {
            this.tvServerUrl.setText(serverUrl);
        }
    }
}
