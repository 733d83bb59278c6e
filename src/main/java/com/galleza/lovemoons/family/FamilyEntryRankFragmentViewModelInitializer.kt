package com.galleza.lovemoons.family

import kotlin.jvm.functions.Function0

import o.supportInvalidateOptionsMenu

internal object FamilyEntryRankFragmentViewModelInitializer : Function0<supportInvalidateOptionsMenu.getUrl> {
    override fun invoke(): supportInvalidateOptionsMenu.getUrl = FamilyEntryRankFragmentViewModelFactory()
}
