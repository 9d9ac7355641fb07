/*
 * Bundles one instance of each model type into a single holder of read-only properties. These span
 * dashboard, school, timetable, stipend, config, game, campus hub and image models, plus the
 * summer-offer family. As a data class it derives equals, hashCode, copy and componentN from all
 * 22 constructor properties. Two holders are equal only when every value is equal, and copy can
 * replace one model while keeping the rest.
 */
package app.data

import com.raldalix.data.models.CampusHubItem
import com.raldalix.data.models.CampusHubMenuItem
import com.raldalix.data.models.Config
import com.raldalix.data.models.Course
import com.raldalix.data.models.DashboardMenuItem
import com.raldalix.data.models.GameConfiguration
import com.raldalix.data.models.Image
import com.raldalix.data.models.MissedLectureEntry
import com.raldalix.data.models.Offer
import com.raldalix.data.models.OfferBrand
import com.raldalix.data.models.OfferLocation
import com.raldalix.data.models.School
import com.raldalix.data.models.SchoolMap
import com.raldalix.data.models.Stipend
import com.raldalix.data.models.Subject
import com.raldalix.data.models.SummerOffer
import com.raldalix.data.models.SummerOfferConfig
import com.raldalix.data.models.SummerOfferExternal
import com.raldalix.data.models.SummerOfferRedeem
import com.raldalix.data.models.SummerOfferSponsor
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.data.models.Venue

/**
 * Every property is non-null, so a holder can be built only once all 22 models are available.
 */
data class ModelDataSources(
    val dashboardMenu: DashboardMenuItem,
    val school: School,
    val map: SchoolMap,
    val course: Course,
    val subject: Subject,
    val timetableEntry: TimeTableEntry,
    val venue: Venue,
    val stipend: Stipend,
    val missedLectureEntry: MissedLectureEntry,
    val config: Config,
    val gameConfig: GameConfiguration,
    val campusHubMenu: CampusHubMenuItem,
    val campusHubItem: CampusHubItem,
    val images: Image,

    val offerRedeem: SummerOfferRedeem,
    val offerConfig: SummerOfferConfig,
    val offerLocation: OfferLocation,
    val offerBrand: OfferBrand,
    val summerOffer: SummerOffer,
    val summerOfferExternal: SummerOfferExternal,
    val summerOfferSponsor: SummerOfferSponsor,
    val offer: Offer
)
