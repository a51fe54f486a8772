/*
 * Kotlin function object that maps a File to its length in bytes as a boxed Long, shared through
 * one stateless INSTANCE.
 */
package com.xiaomi.tvcontrol.fragment;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FileLengthTransform extends Lambda implements Function1 {
    public static final FileLengthTransform INSTANCE = new FileLengthTransform();

    public FileLengthTransform() {
        super(1);
    }

    public final Long invoke(File file) {
        Intrinsics.checkNotNullParameter(file, "it");
        return Long.valueOf(file.length());
    }

    @Override
    public Object invoke(Object obj) {
        // Untyped entry point; an argument that is not a File throws ClassCastException.
        return invoke((File) obj);
    }
}
