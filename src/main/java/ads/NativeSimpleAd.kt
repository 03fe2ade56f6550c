/*
 * Declares NativeSimpleAd as an ExtraGroupBase with no members of its own.
 */
package ads

import ads.extra.ExtraGroupBase

class NativeSimpleAd : ExtraGroupBase()
