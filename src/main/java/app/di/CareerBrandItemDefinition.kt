/*
 * Supplies a new CareerBrandItem from its no-argument constructor, independent of the scope and
 * the parameters.
 */
package app.di

import com.raldalix.data.models.CareerBrandItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CareerBrandItemDefinition : (Scope, ParametersHolder) -> CareerBrandItem {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CareerBrandItem =
        CareerBrandItem()
}
