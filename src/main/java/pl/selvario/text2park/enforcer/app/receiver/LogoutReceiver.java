/*
 * Runs a callback each time a broadcast with the logout action arrives. register and unregister
 * bind it to the context given at construction, and the intent's contents are ignored.
 */
package pl.selvario.text2park.enforcer.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.app.callback.ClickCallback;

public final class LogoutReceiver extends BroadcastReceiver {
    private final Context context;
    private final ClickCallback listener;
    private final IntentFilter filter;

    public LogoutReceiver(Context context, ClickCallback onActionListener) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(onActionListener, "onActionListener");

        this.context = context;
        this.listener = onActionListener;
        // Only this exact action string matches the filter.
        filter = new IntentFilter("pl.selvario.text2park.enforcer.intent.action.LOG_OUT");
    }

    public final void register() {
        context.registerReceiver(this, filter);
    }

    public final void unregister() {
        // Must follow a successful register, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onClick();
    }
}
