package app.di

import banner.BannerViewModel
import org.koin.core.scope.Scope

internal object LocalCacheDefinition:
    Function2<Scope, kk.a_2, BannerViewModel> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): BannerViewModel {
        return BannerViewModel()
    }
}
