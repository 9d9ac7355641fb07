/*
 * Builds two titled SelectableGroups for brand or location pickers, using the most popular and
 * more strings from the provider. groupBy keeps encounter order, so items within a group follow
 * the input list. A flag with no items yields a null list rather than an empty one.
 */
package app.data

import com.raldalix.data.models.OfferBrand
import com.raldalix.data.models.OfferLocation
import com.raldalix.data.models.SelectableGroup

/**
 * Groups the items by their top flag: the top ones first, the rest second.
 */
fun List<OfferBrand>.groupBrandsByTop(stringsRepository: StringResourceProvider): List<SelectableGroup> {
    val byTop = groupBy { it.top }
    return listOf(
        SelectableGroup(stringsRepository.mostPopularBrands, byTop[true]),
        SelectableGroup(stringsRepository.moreBrands, byTop[false]),
    )
}

fun List<OfferLocation>.groupLocationsByTop(stringsRepository: StringResourceProvider): List<SelectableGroup> {
    val byTop = groupBy { it.top }
    return listOf(
        SelectableGroup(stringsRepository.mostPopularLocations, byTop[true]),
        SelectableGroup(stringsRepository.moreLocations, byTop[false]),
    )
}
