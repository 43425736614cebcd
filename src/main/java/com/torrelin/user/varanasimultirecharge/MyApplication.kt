/*
 * Application.onCreate runs before any activity, so Koin is ready before any screen resolves a
 * ViewModel. ApiService and ApiRepository are singletons, built on first request and shared. Each
 * ViewModel definition makes a new instance per owner, and all of them share that one repository.
 * The Volley queue is built only when first read.
 */
package com.torrelin.user.varanasimultirecharge

import android.app.Application

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

import com.torrelin.user.varanasimultirecharge.repository.ApiRepository
import com.torrelin.user.varanasimultirecharge.repository.ApiService
import com.torrelin.user.varanasimultirecharge.viewmodel.AccountsViewModel
import com.torrelin.user.varanasimultirecharge.viewmodel.AuthenticationViewModel
import com.torrelin.user.varanasimultirecharge.viewmodel.BannersViewModel
import com.torrelin.user.varanasimultirecharge.viewmodel.NewsViewModel
import com.torrelin.user.varanasimultirecharge.viewmodel.ProfileViewModel
import com.torrelin.user.varanasimultirecharge.viewmodel.reports.RechargeViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Starts Koin: the Retrofit client on BuildConfig.BASE_URL, the ApiRepository on it, and the
 * ViewModels the screens take with `by viewModel()`.
 */
class MyApplication : Application() {
    /** The one Volley queue the screens send through, so a request starts no dispatcher threads of its own. */
    val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(this) }

    override fun onCreate() {
        super.onCreate()
        startKoin {
            // androidContext gives Koin definitions access to this Application as a Context.
            androidContext(this@MyApplication)
            modules(module {
                // single keeps one ApiService for the whole process, built on the first get.
                single {
                    Retrofit.Builder()
                        .baseUrl(BuildConfig.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ApiService::class.java)
                }
                // get() resolves the ApiService defined above.
                single { ApiRepository(get()) }
                // Each viewModel definition gives one ViewModel per owner, and get() hands each
                // the one ApiRepository.
                viewModel { AuthenticationViewModel(get()) }
                viewModel { AccountsViewModel(get()) }
                viewModel { BannersViewModel(get()) }
                viewModel { NewsViewModel(get()) }
                viewModel { ProfileViewModel(get()) }
                viewModel { RechargeViewModel(get()) }
            })
        }
    }
}
