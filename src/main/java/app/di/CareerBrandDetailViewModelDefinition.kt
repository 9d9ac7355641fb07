package app.di

import com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel
import kk.a_2
import org.koin.core.scope.Scope

internal object CareerBrandDetailViewModelDefinition : (Scope, a_2) -> CareerBrandDetailViewModel {
    override fun invoke(scope: Scope, parameters: a_2): CareerBrandDetailViewModel =
        CareerBrandDetailViewModel()
}
