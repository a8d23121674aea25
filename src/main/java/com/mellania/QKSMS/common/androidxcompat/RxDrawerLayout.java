/*
 * Turns a DrawerLayout's open and close callbacks into an Observable of booleans, registering one
 * listener for each subscriber.
 */
package com.mellania.QKSMS.common.androidxcompat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import io.reactivex.Observable;

/**
 * The drawer's open state as an Observable, for the AndroidX DrawerLayout (rxbinding2 binds the support one).
 */
public final class RxDrawerLayout {
    private RxDrawerLayout() {
    }

    /** Emits the current state, then each change, of the drawer at [gravity]. */
    public static Observable<Boolean> drawerOpen(@NonNull DrawerLayout view, int gravity) {
        return Observable.create(emitter -> {
            DrawerLayout.DrawerListener listener = new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    emitter.onNext(true);
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    emitter.onNext(false);
                }
            };
            // Disposing the subscription removes the listener, so the view stops calling a
            // finished subscriber.
            emitter.setCancellable(() -> view.removeDrawerListener(listener));
            view.addDrawerListener(listener);
            // The current state goes out once the listener is in place, so subscribers get a value
            // without waiting for a change; sliding without fully opening or closing emits
            // nothing.
            emitter.onNext(view.isDrawerOpen(gravity));
        });
    }
}
