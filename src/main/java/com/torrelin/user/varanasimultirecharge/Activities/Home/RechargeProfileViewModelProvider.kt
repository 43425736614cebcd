/*
 * Acts as a factory function for a ProfileViewModel bound to one activity: each invoke resolves
 * the model through Koin's resolveViewModel in the activity's ViewModelStore, with the activity's
 * Koin scope and the stored qualifier and parameters. Since the store belongs to the activity,
 * repeated calls during its lifetime get the model kept there.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.torrelin.user.varanasimultirecharge.viewmodel.ProfileViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RechargeProfileViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ProfileViewModel {
    override fun invoke(): ProfileViewModel {
        val viewModelStore = activity.viewModelStore
        // A supplied extras producer takes precedence; when it is null the activity's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        return resolveViewModel(
            ProfileViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
