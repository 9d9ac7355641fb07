/*
 * Koin definition that binds CareerBrandMapper to CareerBrandMapperImpl, which receives the
 * Android context registered with Koin.
 */
package app.di

import app.permissions.CareerBrandMapper
import app.permissions.CareerBrandMapperImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object NetworkClientDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, CareerBrandMapper> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): CareerBrandMapper {
        // Throws if Koin started without an Android context.
        return CareerBrandMapperImpl(scope.androidContext())
    }
}
