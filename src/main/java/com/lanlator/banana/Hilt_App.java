/*
 * Application base that creates its dependency component lazily through
 * ApplicationComponentManager. onCreate fetches that component once, before super.onCreate runs.
 */
package com.lanlator.banana;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import unnamed.AppComponent;
import unnamed.ComponentCreator;

public abstract class Hilt_App extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentCreator(2));
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits the fetch to one time. Calling getClass on the cast result throws if the
        // component is null.
        if (!this.injected) {
            this.injected = true;
            AppComponent component = (AppComponent) this.componentManager.generatedComponent();
            component.getClass();
        }
        super.onCreate();
    }
}
