package app.di

import org.koin.core.scope.Scope

internal object InstagramUrlDefinition2:
    Function2<Scope, kk.a_2, String> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): String {
        return "https://www.instagram.com/example_account"
    }
}
