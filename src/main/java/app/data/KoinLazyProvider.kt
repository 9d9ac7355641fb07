/*
 * Being a () -> ApiUrlBuilder, it can be passed where a factory function is expected. Whether
 * calls share an instance depends on the Koin definition, and a missing definition fails only when
 * invoked.
 */
package app.data

import app.core.ApiUrlBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ApiUrlBuilder] from Koin each time it is invoked.
 */
class KoinLazyProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ApiUrlBuilder {
    override fun invoke(): ApiUrlBuilder {
        return koinComponent.getKoin().get<ApiUrlBuilder>(qualifier, parameters)
    }
}
