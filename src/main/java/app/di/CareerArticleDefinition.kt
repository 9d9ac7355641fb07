package app.di

import com.raldalix.data.models.CareerArticle
import kk.a_2
import org.koin.core.scope.Scope

internal object CareerArticleDefinition : (Scope, a_2) -> CareerArticle {
    override fun invoke(scope: Scope, parameters: a_2): CareerArticle =
        CareerArticle()
}
