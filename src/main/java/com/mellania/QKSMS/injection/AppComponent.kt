/*
 * The app's single Dagger graph. The factory binds the Application, which AppModule turns into
 * Context, and inject fills QKApplication's fields.
 */
package com.mellania.QKSMS.injection

import android.app.Application
import com.mellania.QKSMS.common.QKApplication
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, ActivityBuilderModule::class])
interface AppComponent {

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }

    fun inject(application: QKApplication)
}
