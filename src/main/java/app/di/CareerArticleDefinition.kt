/*
 * Supplies a new CareerArticle from its no-argument constructor, reading nothing from the scope or
 * the parameters.
 */
package app.di

import com.raldalix.data.models.CareerArticle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CareerArticleDefinition : (Scope, ParametersHolder) -> CareerArticle {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CareerArticle =
        CareerArticle()
}
