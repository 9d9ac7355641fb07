/*
 * Wraps a Koin lookup as a function object: each call asks the component's Koin container for an
 * ApiUrlBuilder, using the stored qualifier and parameters.
 */
package app.data

import app.core.ApiUrlBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A lazy wrapper for Koin dependency injection.
 */
class KoinLazyResolver(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ApiUrlBuilder? {
    override operator fun invoke(): ApiUrlBuilder? {
        return koinComponent.getKoin().get(clazz = ApiUrlBuilder::class, qualifier = qualifier, parameters = parameters)
    }
}
