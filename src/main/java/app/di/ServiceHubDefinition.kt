package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.lanronia.PromoCodesViewModel
import wi.x0_2

internal object ServiceHubDefinition : (Scope, a_2) -> PromoCodesViewModel {
    override fun invoke(scope: Scope, parameters: a_2): PromoCodesViewModel =
        PromoCodesViewModel(x0_2.b(), scope.get(), scope.get())
}
