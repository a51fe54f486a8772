package com.xiaomi.tvcontrol.fragment;

import checks.NullChecks;

import functions.SingleArgFunction;

import java.io.File;

import lambdas.LambdaBase;

/**
 * Stateless shared transform giving a file's length in bytes. A file that vanished mid-walk
 * reports 0 and adds nothing.
 */
final class FileLengthTransform extends LambdaBase implements SingleArgFunction {
    public static final FileLengthTransform INSTANCE = new FileLengthTransform();

    public FileLengthTransform() {
        super(1);
    }

    public final Long invoke(File file) {
        NullChecks.checkParameter("it", file);
        return Long.valueOf(file.length());
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((File) obj);
    }
}
