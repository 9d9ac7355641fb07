package app.di

import com.raldalix.freehour.careers.viewModels.CareersListViewModel
import kk.a_2
import org.koin.core.scope.Scope

internal object CareersListViewModelDefinition : (Scope, a_2) -> CareersListViewModel {
    override fun invoke(scope: Scope, parameters: a_2): CareersListViewModel =
        CareersListViewModel(brandItem = scope.get())
}
