package app.di

import app.data.DrawableIds
import kk.a_2
import org.koin.core.scope.Scope
import vj.b_2

internal object ContextServiceDefinition : (Scope, a_2) -> DrawableIds {
    override fun invoke(scope: Scope, parameters: a_2): DrawableIds =
        DrawableIds(context = b_2.a(scope))
}
