package app.di

import kk.a_2
import org.koin.core.scope.Scope

internal object InstagramUrlDefinition : (Scope, a_2) -> String {
    override fun invoke(scope: Scope, parameters: a_2): String =
        "https://www.instagram.com/studentapp"
}
