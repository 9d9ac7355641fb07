/*
 * Drives a screen of summer offer cards through LiveData fields the UI observes. start() fills
 * five fixed local cards and shows four of them, then launches one coroutine that loads the user,
 * remote config, freebie, other offers, raffle and freshers giveaways in that order. It also
 * records that the intro was shown and separately decides whether the freshers section is visible.
 * Taps come back through onOfferClick, which matches the item by equality against the loaded
 * LiveData values, and onOfferSelected, which matches it against the fixed cards. The lateinit
 * user and config are set during loading and read later by the loaders and the click handler.
 */
package app.lanronia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import banner.BannerViewModel
import app.navigation.Navigator
import app.data.DrawableIds
import app.data.ModelDataSources
import app.data.OffersRemoteRepository
import app.data.RemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import errors.ErrorMessage
import app.listeners.OfferClickListener
import app.navigation.ExtraNavDirections
import app.offers.NavDirections
import app.selection.OfferSelectListener
import app.storage.UserStorage
import app.sync.ConnectivityMonitor
import com.raldalix.data.models.Link
import com.raldalix.data.models.OfferItem
import com.raldalix.data.models.SummerOffer
import com.raldalix.data.models.SummerOfferConfig
import com.raldalix.data.models.SummerOfferExternal
import com.raldalix.data.models.User
import com.raldalix.data.models.createLink
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Implements both click callbacks, so adapters can pass taps straight back here; navigation goes
 * through the inherited navigate().
 */
class LanroNiaViewModel(
    private val dispatchers: CoroutineDispatcher,
    remoteDataSource: RemoteRepository,
    private val modelDataSources: ModelDataSources,
    private val authenticationDataSource: UserSession,
    private val offerDataSource: OffersRemoteRepository,
    private val stringsDataSource: StringResourceProvider,
    private val drawableRepository: DrawableIds,
    private val userStorage: UserStorage,
    private val packageInfoService: ConnectivityMonitor
) : Navigator(), OfferClickListener, OfferSelectListener {

    /**
     * Optional collaborators set from outside; while they are null, selection hand-offs are
     * skipped and only navigation or LiveData updates happen.
     */
    var listener: OfferSelectionViewModel? = null
    var router: BannerViewModel? = null
    val colorKey = "colorPrimary"

    val introShown = MutableLiveData(false)
    lateinit var user: User
    lateinit var config: SummerOfferConfig
    val selectedTab = MutableLiveData(OfferCategory.Offers)
    val freebie = MutableLiveData<OfferItem?>()
    val freshersFreebie = MutableLiveData<OfferItem?>()
    val eventOffers = MutableLiveData<OfferItem>()
    val eventPromos = MutableLiveData<OfferItem>()
    val raffle = MutableLiveData<OfferItem?>()
    val summerOffers = MutableLiveData<OfferItem>()
    val offerGiveaway = MutableLiveData<OfferItem>()
    val eventGiveaway = MutableLiveData<OfferItem>()
    val offersList = MutableLiveData(listOf<OfferItem>())
    val freebieImages = MutableLiveData(listOf<String>())
    val otherImages = MutableLiveData(listOf<String>())
    val raffleImages = MutableLiveData(listOf<String>())
    val offersQuickLinks = MutableLiveData(listOf<Link>())
    val eventsQuickLinks = MutableLiveData(listOf<Link>())
    val linkUrl = MutableLiveData<String>()
    val userImage = MutableLiveData<String?>()
    val eventGiveawayVisible = MutableLiveData(false)
    val offerGiveawayVisible = MutableLiveData(false)
    val summerOffersList = MutableLiveData(listOf<OfferItem>())
    /**
     * These card instances are kept for the view model's lifetime so onOfferSelected can recognise
     * a tapped card by comparing it with the same objects.
     */
    private val summerCard = SummerOffer()
    val summerVisible = MutableLiveData(false)
    private val offersCard = SummerOffer()
    val offersVisible = MutableLiveData(false)
    private val eventsCard = SummerOffer()
    val eventsVisible = MutableLiveData(false)
    val offersGrid = MutableLiveData(listOf<OfferItem>())
    private val freshersCard = SummerOffer()
    private val raffleCard = SummerOffer()
    val freshersStands = MutableLiveData<OfferItem>()
    val tapChallenge = MutableLiveData<OfferItem>()
    val freshersGiveaways = MutableLiveData(listOf<SummerOfferExternal>())
    val freshersVisible = MutableLiveData(false)

    /**
     * Fills titles, subtitles and icons on the existing card objects rather than creating new
     * ones, keeping onOfferSelected's matches working. The raffle card is filled here but only
     * added to the list by loadRaffle.
     */
    private fun populateSummerCards() {
        summerCard.run {
            title = stringsDataSource.stipendCountdown
            subtitle = stringsDataSource.stipendCountdownSubtitle
            imageDrawable = drawableRepository.getErrorIcon()
        }
        offersCard.run {
            title = stringsDataSource.savingsAndOffers
            subtitle = stringsDataSource.savingsAndOffersSubtitle
            imageDrawable = drawableRepository.getEmptyStateIcon()
        }
        eventsCard.run {
            title = stringsDataSource.jobFinder
            subtitle = stringsDataSource.jobFinderSubtitle
            imageDrawable = drawableRepository.getLogoIcon()
        }
        freshersCard.run {
            title = stringsDataSource.promoCodesTitle
            subtitle = stringsDataSource.promoCodesSubtitle
            imageDrawable = drawableRepository.getAvatarPlaceholder()
        }
        raffleCard.run {
            title = stringsDataSource.ticketRaffleTitle
            subtitle = stringsDataSource.ticketRaffleSubtitle
            imageDrawable = drawableRepository.getNotificationIcon()
        }
        // Replaces the whole list, so calling start() again resets it to these four cards before
        // loadRaffle may append the raffle card.
        val items = listOf(summerCard, offersCard, eventsCard, freshersCard)
        summerOffersList.value = items
    }

    /**
     * Builds each config-driven cell from the fetched config. Any exception stops the remaining
     * assignments and is reported through error, so cells set before the failure keep their new
     * values.
     */
    private suspend fun loadConfig() {
        try {
            // Assigned before any cell below, so a cell being set implies config is initialised;
            // onOfferClick depends on this when it reads the giveaway URLs.
            config = offerDataSource.getConfig()
            summerOffers.value = SummerOffer(
                title = config.summerOffersCellTitle,
                subtitle = config.summerOffersCellSubtitle,
                imageUrl = config.summerOffersCoverImageUrl,
                actionCta = config.summerOffersCta
            )
            offerGiveaway.value = SummerOffer(
                title = config.offerGiveawayTitle,
                subtitle = config.offerGiveawaySubtitle,
                imageUrl = config.offerGiveawayImage,
                actionCta = config.offerGiveawayCta
            )
            eventGiveaway.value = SummerOfferExternal(
                title = config.eventGiveawayTitle,
                subtitle = config.eventGiveawaySubtitle,
                imageUrl = config.eventGiveawayImage,
                actionCta = config.eventGiveawayCta
            )
            // The freshers freebie cell is only created when a title exists; otherwise
            // freshersFreebie keeps its previous value, null on first load.
            if (!config.freshersFreebiesTitle.isNullOrEmpty()) {
                freshersFreebie.value = SummerOfferExternal(
                    title = config.freshersFreebiesTitle,
                    subtitle = config.freshersFreebiesSubtitle,
                    imageUrl = config.freshersFreebiesImage,
                    actionCta = config.freshersFreebiesCta
                )
            }
            eventGiveawayVisible.value = config.eventGiveawayTitle.isNullOrEmpty()
            offerGiveawayVisible.value = config.offerGiveawayTitle.isNullOrEmpty()
            eventOffers.value = SummerOffer(
                title = config.eventOffersTitle,
                subtitle = config.eventOffersSubtitle,
                imageUrl = config.eventOffersImage,
                actionCta = config.eventOffersCta
            )
            eventPromos.value = SummerOffer(
                title = config.eventPromosTitle,
                subtitle = config.eventPromosSubtitle,
                imageUrl = config.eventPromosImage,
                actionCta = config.eventPromosCta
            )
            // If the config has no quick links, the safe call stores null in the LiveData, not an
            // empty list.
            offersQuickLinks.value = config.offersQuickLinks?.map { it.createLink() }
            eventsQuickLinks.value = config.eventsQuickLinks?.map { it.createLink() }
            freshersStands.value = SummerOffer(
                title = config.freshersStandsTitle,
                subtitle = config.freshersStandsSubtitle,
                imageUrl = config.freshersStandsImage,
                actionCta = config.freshersStandsCta
            )
            tapChallenge.value = SummerOffer(
                title = config.tapChallengeTitle,
                subtitle = config.tapChallengeSubtitle,
                imageUrl = config.tapChallengeImage,
                actionCta = config.tapChallengeCta
            )
        } catch (t: Throwable) {
            error.value = ErrorMessage(stringsDataSource.error, t.localizedMessage)
        }
    }

    /**
     * Two independent runCatching blocks, so a failure fetching the freebie does not stop the
     * claimant images from loading. Failures here are swallowed and not reported through error.
     */
    private suspend fun loadFreebie() {
        runCatching {
            // first() throws on an empty result, and reading user throws if loadCurrentUser never
            // set it; either way runCatching absorbs it and freebie stays unchanged.
            val offer = offerDataSource.getSummerOffer(false, true, false, false, user).first()
            offer.actionCta = "Claim Now"
            freebie.value = offer
        }
        kotlin.runCatching {
            val images = offerDataSource.othersWhoClaimedFreshersFreebies()
            // Entries without an image are dropped; for example three claimants, one with a null
            // image, give two URLs.
            freebieImages.value = images?.mapNotNull { it.image }
        }
    }

    private suspend fun loadFreshersGiveaways() {
        runCatching {
            freshersGiveaways.value = offerDataSource.getSummerOfferExternal(true)
        }
    }

    /**
     * Not suspending, but it runs inside loadData's coroutine before the other loaders so user is
     * set before loadFreebie and loadRaffle pass it on.
     */
    private fun loadCurrentUser() {
        try {
            // A missing user returns quickly without an error, leaving user uninitialised and
            // userImage untouched.
            val current = authenticationDataSource.getCurrentUser() ?: return
            user = current
            userImage.value = user.image
        } catch (t: Throwable) {
            error.value = ErrorMessage(stringsDataSource.error, t.localizedMessage)
        }

    }

    private suspend fun loadOtherOffers() {
        try {
            offersList.value = offerDataSource.getOffers()
        } catch (t: Throwable) {
            error.value = ErrorMessage(stringsDataSource.error, t.localizedMessage)
        }
    }

    /**
     * The raffle card is appended only after a raffle offer was found; an empty result makes
     * first() throw and the card list stays at four.
     */
    private suspend fun loadRaffle() {
        runCatching {
            val offer = offerDataSource.getSummerOffer(true, false, true, false, user).first()
            offer.actionCta = "Claim Now"
            summerOffersList.value = summerOffersList.value?.toMutableList()?.apply {
                add(raffleCard)
            }
            raffle.value = offer
            // Reads the value back and stops before the claimant lookup unless it is a
            // SummerOffer, since othersWhoClaimedOffer takes that type.
            val value = raffle.value as? SummerOffer ?: return@runCatching
            val images = offerDataSource.othersWhoClaimedOffer(value)
            raffleImages.value = images?.mapNotNull { it.image }
        }
    }

    /**
     * The stored flag makes this a one-time event: introShown becomes true only on the first
     * start() for this storage, and later starts return at once.
     */
    private fun markIntroDisplayed() {
        if (userStorage.contains("summerIntroDisplayed")) return
        userStorage.put("summerIntroDisplayed", true)
        introShown.value = true
    }

    /**
     * Visibility is reset to false synchronously and only turned on once the request completes, so
     * the section stays hidden while loading or after a failure.
     */
    private fun checkShouldShowFreshers() {
        freshersVisible.value = false

        viewModelScope.launch(dispatchers) {
            try {
                val config = modelDataSources.config.request()
                if (config != null && config.freshersEnabled == true) {
                    // A missing version maps to Int.MAX_VALUE, which no realistic versionCode
                    // reaches. With freshersVersion 120 and versionCode 125 the check passes and
                    // the section shows.
                    val freshersVersion = config.freshersVersion ?: Int.MAX_VALUE
                    if (freshersVersion <= packageInfoService.versionCode) {
                        freshersVisible.value = true
                    }
                }
            } catch (t: Throwable) {
                error.value = ErrorMessage(stringsDataSource.error, t.message)
            }
        }
    }

    /**
     * The loaders run one after another in a single coroutine, so isLoading turns false only after
     * all of them finish. Each one catches its own failures, so one failing does not stop the
     * rest.
     */
    private fun loadData() {
        viewModelScope.launch(dispatchers) {
            isLoading.value = true
            loadCurrentUser()
            loadConfig()
            loadFreebie()
            loadOtherOffers()
            loadRaffle()
            loadFreshersGiveaways()
            isLoading.value = false
        }
    }

    private fun initialize() {
    }

    /**
     * Order matters: the cards are filled before loadData so loadRaffle appends to the four-card
     * list rather than to an empty one.
     */
    fun start() {
        populateSummerCards()
        initialize()
        loadData()
        markIntroDisplayed()
        checkShouldShowFreshers()
    }

    /**
     * The checks are separate ifs, not else-ifs, so an item equal to several loaded values
     * triggers every matching action. The listener always receives the tapped item first.
     */
    override fun onOfferClick(item: OfferItem) {
        listener?.selectedOffer = item

        if (item == freshersFreebie.value) {
            navigate(NavDirections.toOffers(isFreshers = true))
        }

        if (item == summerOffers.value) {
            navigate(NavDirections.toOffers(isEvents = false))
        }

        if (item == eventOffers.value) {
            navigate(NavDirections.toOffers(isEvents = true))
        }

        // Freebie and raffle both open the detail screen after handing the item to the router.
        if (item == freebie.value || item == raffle.value) {
            router?.select(item)
            navigate(NavDirections.toOfferDetail())
        }

        // config is only read here when the item matches a giveaway value. Those values are set
        // only after config was assigned, so an unloaded config is never reached.
        if (item == eventGiveaway.value) {
            linkUrl.value = config.eventGiveawayUrl
        }

        if (item == offerGiveaway.value) {
            linkUrl.value = config.offerGiveawayUrl
        }

        // Re-sets selectedOffer to the same promo value already assigned above, then opens the
        // promos screen.
        if (item == eventPromos.value) {
            listener?.selectedOffer = eventPromos.value
            navigate(NavDirections.toEventPromos())
        }

        if (item == freshersStands.value) navigate(ExtraNavDirections.toFreshers())

        if (item == tapChallenge.value) navigateHome()
    }

    /**
     * The fixed cards toggle section visibility or navigate. Any other item is treated as an
     * external offer that opens its link, or as a regular offer that opens the detail screen.
     */
    override fun onOfferSelected(item: OfferItem) {
        when (item) {
            summerCard -> {
                summerVisible.value = true
            }
            offersCard -> {
                offersVisible.value = true
            }
            eventsCard -> {
                eventsVisible.value = true
            }
            freshersCard -> {
                // The freshers card reuses the event promos destination and passes the loaded
                // promo value, which may still be null if config failed.
                listener?.selectedOffer = eventPromos.value
                navigate(NavDirections.toEventPromos())
            }
            raffleCard -> {
                router?.select(raffle.value)
                navigate(NavDirections.toOfferDetail())
            }
            else -> {
                // External offers only publish their link to linkUrl for the UI to open; no
                // navigation happens here.
                if (item is SummerOfferExternal) {
                    linkUrl.value = item.link
                } else {
                    router?.select(item)
                    navigate(NavDirections.toOfferDetail())
                }
            }
        }
    }

    fun selectOffers() {
        selectedTab.value = OfferCategory.Offers
    }

    fun navigateHome() {
        navigate(ExtraNavDirections.toHome())
    }

    fun selectEvents() {
        selectedTab.value = OfferCategory.Events
    }

    fun selectFreshers() {
        selectedTab.value = OfferCategory.Freshers
    }
}
