/*
 * Creates DrawableIds bound to the application's Android context, which Koin must have registered
 * at startup.
 */
package app.di

import app.data.DrawableIds
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

internal object ContextServiceDefinition : (Scope, ParametersHolder) -> DrawableIds {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DrawableIds =
        DrawableIds(context = scope.androidContext())
}
