package app.di

import com.raldalix.data.models.CareerBrandItem
import kk.a_2
import org.koin.core.scope.Scope

internal object CareerBrandItemDefinition : (Scope, a_2) -> CareerBrandItem {
    override fun invoke(scope: Scope, parameters: a_2): CareerBrandItem =
        CareerBrandItem()
}
