/*
 * Handles the AuthApi user-info reply for ProfileFragment: invoke posts a ListResultRunnable of
 * mode 1 to the UI thread, but only while the fragment is attached. The static updateUserInfo
 * helper shows the server user, or the locally stored user when the reply is null.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;

import com.xiaomi.tvcontrol.api.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class UserInfoCallback extends Lambda implements Function2 {
    final ProfileFragment owner;

    public static void updateUserInfo(UserInfo info, ProfileFragment fragment) {
        updateUserInfoBody(info, fragment);
    }

    @Override
    public Object invoke(Object arg, Object arg2) {
        // AuthApi passes (UserInfo?, String); the casts assume that shape, and the String is never
        // read.
        invoke((UserInfo) arg, (String) arg2);
        return Unit.INSTANCE;
    }

    public final void invoke(UserInfo userInfo, String str) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            ProfileFragment fragment = owner;
            // When getActivity is null the reply is dropped, so neither the header nor the counts
            // change.
            activity.runOnUiThread(new ListResultRunnable(userInfo, 1, fragment));
        }
    }

    public UserInfoCallback(ProfileFragment fragment) {
        super(2);
        owner = fragment;
    }

    // Falls back to the locally stored user when the server returns nothing.
    private static final void updateUserInfoBody(UserInfo info, ProfileFragment fragment) {
        if (info != null) {
            fragment.displayUserInfo(info.getName(), info.getPhone(), info.getRole());
        } else {
            fragment.displayLocalUserInfo();
        }
    }
}
