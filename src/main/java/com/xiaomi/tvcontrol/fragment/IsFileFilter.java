/*
 * Kotlin predicate that returns File.isFile() as a boxed Boolean, so it keeps regular files and
 * drops directories from a walked tree; one stateless INSTANCE is shared.
 */
package com.xiaomi.tvcontrol.fragment;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IsFileFilter extends Lambda implements Function1 {
    public static final IsFileFilter INSTANCE = new IsFileFilter();

    public IsFileFilter() {
        super(1);
    }

    public final Boolean invoke(File file) {
        Intrinsics.checkNotNullParameter(file, "it");
        return Boolean.valueOf(file.isFile());
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((File) obj);
    }
}
