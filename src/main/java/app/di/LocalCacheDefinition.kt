/*
 * Koin definition that returns a new BannerViewModel on each call, with no dependencies taken from
 * the scope or parameters.
 */
package app.di

import banner.BannerViewModel
import org.koin.core.scope.Scope

internal object LocalCacheDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, BannerViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): BannerViewModel {
        return BannerViewModel()
    }
}
