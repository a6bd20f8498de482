package com.lanlator.banana;

import android.app.Application;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.ComponentCreator;
import unnamed.ComponentOwner;

public abstract class Hilt_App extends Application implements ComponentOwner {
    public final AppComponentHolder componentManager = new AppComponentHolder(new ComponentCreator(2));
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.component();
    }

    @Override
    public void onCreate() {
        // The flag makes the component lookup run once even if onCreate is called again; it is set
        // before the lookup, so a failure there is not retried.
        if (!this.injected) {
            this.injected = true;
            AppComponent component = (AppComponent) this.componentManager.component();
            App app = (App) this;
            // This call has no effect beyond failing on a null component.
            component.getClass();
        }
        super.onCreate();
    }
}
