/*
 * Enumerates three offer categories, declared in the order Offers, Events, Freshers.
 */
package app.lanronia

enum class OfferCategory{
    Offers,Events,Freshers
}
