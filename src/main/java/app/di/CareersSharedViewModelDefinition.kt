package app.di

import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel
import kk.a_2
import org.koin.core.scope.Scope

internal object CareersSharedViewModelDefinition : (Scope, a_2) -> CareersSharedViewModel {
    override fun invoke(scope: Scope, parameters: a_2): CareersSharedViewModel =
        CareersSharedViewModel()
}
