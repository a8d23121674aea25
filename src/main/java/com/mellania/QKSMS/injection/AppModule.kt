/*
 * Supplies the app-wide bindings. It provides a Context from the Application and one
 * RxSharedPreferences over the default preferences. It also provides a fresh CompositeDisposable
 * per request and a ViewModelFactory that builds view models from a map filled by @IntoMap entries
 * such as MainViewModel's.
 */
package com.mellania.QKSMS.injection

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.mellania.QKSMS.feature.main.MainViewModel
import dagger.MapKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.reflect.KClass

@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)

/** Builds the view models that the graph knows. */
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    /**
     * A class with no entry in the map throws IllegalArgumentException. Otherwise the provider
     * builds a new instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (creators[modelClass] ?: throw IllegalArgumentException("Unknown view model $modelClass")).get() as T
}

@Module
class AppModule {

    @Provides
    fun provideContext(application: Application): Context = application

    /**
     * Singleton scope, so every injection shares one RxSharedPreferences.
     */
    @Provides
    @Singleton
    fun provideRxPreferences(context: Context): RxSharedPreferences =
        RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context))

    /**
     * Unscoped, so each injection point gets its own CompositeDisposable.
     */
    @Provides
    fun provideCompositeDisposable(): CompositeDisposable = CompositeDisposable()

    @Provides
    fun provideViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory = factory

    /**
     * Adds MainViewModel to the map that ViewModelFactory receives.
     */
    @Provides
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    fun provideMainViewModel(viewModel: MainViewModel): ViewModel = viewModel
}
