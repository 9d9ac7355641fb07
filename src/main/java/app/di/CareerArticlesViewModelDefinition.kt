package app.di

import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel
import kk.a_2
import org.koin.core.scope.Scope

internal object CareerArticlesViewModelDefinition : (Scope, a_2) -> CareerArticlesViewModel {
    override fun invoke(scope: Scope, parameters: a_2): CareerArticlesViewModel =
        CareerArticlesViewModel(selectedArticle = scope.get())
}
