package com.xiaomi.tvcontrol.fragment;

import checks.NullChecks;

import functions.SingleArgFunction;

import java.io.File;

import lambdas.LambdaBase;

/**
 * Stateless shared predicate. Directories and nonexistent paths yield false.
 */
final class IsFileFilter extends LambdaBase implements SingleArgFunction {
    public static final IsFileFilter INSTANCE = new IsFileFilter();

    public IsFileFilter() {
        super(1);
    }

    public final Boolean invoke(File file) {
        NullChecks.checkParameter("it", file);
        return Boolean.valueOf(file.isFile());
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((File) obj);
    }
}
