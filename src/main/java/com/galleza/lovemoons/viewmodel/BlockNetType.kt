package com.galleza.lovemoons.viewmodel

/**
 * Result of loading the block list, posted by BlockUserViewModel.notify as the ordinal.
 */
enum class BlockNetType {
    SUCCESS, FAIL
}
