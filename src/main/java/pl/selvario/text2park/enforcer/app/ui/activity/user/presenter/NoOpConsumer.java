package pl.selvario.text2park.enforcer.app.ui.activity.user.presenter;

import e.a.c0.f_2;

import g.m;

/**
 * Ignores emitted values.
 */
final class NoOpConsumer<T> implements f_2<m> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void a(m it) {
    }
}
