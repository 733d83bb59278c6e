package o

import com.galleza.lovemoons.StrategyStatus

internal abstract class ButtonBarLayout(private val handle: `ActivityNavArgsLazyKt$navArgs$1`) {

    abstract fun bindStatus(function: ((status: StrategyStatus) -> Unit)? = null)
    abstract fun unbindStatus(function: ((status: StrategyStatus) -> Unit)? = null)

    fun getHandle(): `ActivityNavArgsLazyKt$navArgs$1` {
        return handle
    }
}
