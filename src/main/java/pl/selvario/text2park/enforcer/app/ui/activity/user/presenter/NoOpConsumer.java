/*
 * Discards each Unit value, so SessionSaver's single emission has no effect and completion is
 * handled separately.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.user.presenter;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

/**
 * Ignores emitted values.
 */
final class NoOpConsumer<T> implements Consumer<Unit> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(Unit it) {
    }
}
