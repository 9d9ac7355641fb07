package app.di

import app.permissions.CareerBrandMapper
import app.permissions.CareerBrandMapperImpl
import org.koin.core.scope.Scope

internal object NetworkClientDefinition:
    Function2<Scope, kk.a_2, CareerBrandMapper> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): CareerBrandMapper {
        return CareerBrandMapperImpl(vj.b_2.a(`$this$single`))
    }
}
