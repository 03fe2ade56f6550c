package ads.interstitial

import adgroup.ProviderGroupBase

/**
 * Adds nothing; all behaviour comes from ProviderGroupBase.
 */
class SourceGroup : ProviderGroupBase() {
}
