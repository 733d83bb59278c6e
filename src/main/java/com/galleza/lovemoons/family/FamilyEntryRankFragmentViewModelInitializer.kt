/*
 * Exposes a singleton Function0 whose invoke returns a new FamilyEntryRankFragmentViewModelFactory
 * on every call.
 */
package com.galleza.lovemoons.family

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0


internal object FamilyEntryRankFragmentViewModelInitializer : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = FamilyEntryRankFragmentViewModelFactory()
}
