/*
 * Resolves a ViewModel from a DI scope: getViewModel bundles class, qualifier, parameter supplier
 * and the owner's scope into ViewModelParameters, then resolveViewModel gets a store from
 * ViewModelFactory and creates the instance in it.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import factory.SharedViewModel
import factory.ViewModelFactory
import factory.ViewModelParameters
import parameter.ParametersHolder
import qualifier.Qualifier
import scope.Scope
import kotlin.reflect.KClass

/**
 * owner is invoked once per call, only to read its scope.
 */
fun <T : ViewModel> Scope.getViewModel(
    qualifier: Qualifier?,
    owner: () -> SharedViewModel,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?,
): T =
    resolveViewModel(
        ViewModelParameters(
            clazz,
            qualifier,
            parameters,
            owner().scope,
        )
    )

fun <T : ViewModel> Scope.resolveViewModel(viewModelParameters: ViewModelParameters<T>): T =
    ViewModelFactory.createViewModel(
        ViewModelFactory.getStore(this, viewModelParameters),
        viewModelParameters
    )
