package com.galleza.lovemoons.viewmodel

/**
 * Result of loading the block list, posted by BlockUserViewModel.notify as the ordinal; an unblock posts 1
 * (the list changed), so SUCCESS is 1.
 */
enum class BlockNetType {
    FAIL, SUCCESS
}
